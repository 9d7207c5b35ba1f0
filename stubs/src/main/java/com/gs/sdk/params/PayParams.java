/* Stand-in for the game aggregator host framework: the pay call's parameters; the price is in fen. */
package com.gs.sdk.params;

public class PayParams {
    private int price;
    private String orderId;
    private String roleName;
    private String productName;
    private String extension;
    private String payNotifyUrl;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    @Override
    public String toString() {
        return "PayParams{price=" + price + ", orderId=" + orderId + ", productName=" + productName + "}";
    }
}
