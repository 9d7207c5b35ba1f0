/*
 * Keeps the pay state shared by the pay pages: the same order fields SupremeSdkPayConfig carries,
 * plus the pay config reply fetched for that order. Strings start as "", so a page can read any
 * field before the order is stored. The model starts null and stays null until setModel is called,
 * so a reader must check it before reaching its pay ways.
 */
package com.fenletix.supremesdk.model;

/** The order being paid (its price already in yuan) and the pay ways the server offered for it. */
public class SupremePayCachesModel {
    private String mOrderId = "";
    private String mPrice = "";
    private String mProductName = "";
    private String mExtension = "";
    private String mNotifyUrl = "";
    private String mRoleName = "";
    private SdkPayConfigModel mModel;

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public String getExtension() {
        return mExtension;
    }

    public void setExtension(String extension) {
        mExtension = extension;
    }

    public String getNotifyUrl() {
        return mNotifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        mNotifyUrl = notifyUrl;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public void setRoleName(String roleName) {
        mRoleName = roleName;
    }

    public SdkPayConfigModel getModel() {
        return mModel;
    }

    public void setModel(SdkPayConfigModel model) {
        mModel = model;
    }
}
