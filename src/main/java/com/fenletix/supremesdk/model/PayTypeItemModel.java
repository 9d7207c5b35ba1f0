/*
 * Plain holder with public fields read and written directly; only isChoose changes on the device,
 * and the rest arrive with the pay config reply.
 */
package com.fenletix.supremesdk.model;

/** One pay way of the pay page ("1010"/"1016" WeChat, "1011"/"1015" Alipay, "1012", "1013" cards). */
public class PayTypeItemModel {
    public String type;
    public String name;
    public String operationTip;
    public boolean isShowRecommend;
    /** Listed before the "others" row is opened. */
    public boolean isShowFirst;
    /** Set by the page: the row the user picked. */
    public boolean isChoose;
}
