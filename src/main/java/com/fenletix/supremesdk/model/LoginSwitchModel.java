/*
 * Holds the login options read from the server config: which methods are open, their sort order,
 * and the ShanYan, real-name and register switches. ViewManager.parseLoginConfig writes these
 * values and ViewManager reads them to choose the login page. Fields are read and written only
 * through plain getters and setters, except the public ShanYan flag.
 */
package com.fenletix.supremesdk.model;

public class LoginSwitchModel {

    /**
     * Public so that ViewManager.isShanYanOpen reads it directly; the setter below writes the same
     * field.
     */
    public boolean isShanYanConfigSuccess = false;
    private boolean isRealNameOpen = true;

    /**
     * SMS and password both start open with sort 0, so before any config neither showAccountPage
     * nor showPhoneCodePage is true and the account page is chosen.
     */
    private boolean isSmsLoginOpen = true;
    /**
     * ViewManager prefers whichever of SMS or password has the smaller sort value.
     */
    private int smsLoginSort;
    private boolean isPwdLoginOpen = true;
    private int pwdLoginSort;
    private boolean isFreeLoginOpen = false;

    private boolean isQQLoginOpen = false;
    private boolean isWechatLoginOpen = false;
    /**
     * Set by parseLoginConfig from the reg value of the password section, where 0 means open.
     */
    private boolean isRegisterOpen = true;

    public boolean isShanYanConfigSuccess() {
        return isShanYanConfigSuccess;
    }

    public void setShanYanConfigSuccess(boolean shanYanConfigSuccess) {
        isShanYanConfigSuccess = shanYanConfigSuccess;
    }

    public boolean isRealNameOpen() {
        return isRealNameOpen;
    }

    public void setRealNameOpen(boolean realNameOpen) {
        isRealNameOpen = realNameOpen;
    }

    public boolean isSmsLoginOpen() {
        return isSmsLoginOpen;
    }

    public void setSmsLoginOpen(boolean smsLoginOpen) {
        isSmsLoginOpen = smsLoginOpen;
    }

    public int getSmsLoginSort() {
        return smsLoginSort;
    }

    public void setSmsLoginSort(int smsLoginSort) {
        this.smsLoginSort = smsLoginSort;
    }

    public boolean isPwdLoginOpen() {
        return isPwdLoginOpen;
    }

    public void setPwdLoginOpen(boolean pwdLoginOpen) {
        isPwdLoginOpen = pwdLoginOpen;
    }

    public int getPwdLoginSort() {
        return pwdLoginSort;
    }

    public void setPwdLoginSort(int pwdLoginSort) {
        this.pwdLoginSort = pwdLoginSort;
    }

    public boolean isFreeLoginOpen() {
        return isFreeLoginOpen;
    }

    public void setFreeLoginOpen(boolean freeLoginOpen) {
        isFreeLoginOpen = freeLoginOpen;
    }

    public boolean isQQLoginOpen() {
        return isQQLoginOpen;
    }

    public void setQQLoginOpen(boolean QQLoginOpen) {
        isQQLoginOpen = QQLoginOpen;
    }

    public boolean isWechatLoginOpen() {
        return isWechatLoginOpen;
    }

    public void setWechatLoginOpen(boolean wechatLoginOpen) {
        isWechatLoginOpen = wechatLoginOpen;
    }

    public boolean isRegisterOpen() {
        return isRegisterOpen;
    }

    public void setRegisterOpen(boolean registerOpen) {
        isRegisterOpen = registerOpen;
    }
}
