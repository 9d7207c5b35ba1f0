/*
 * Carries one logged-in user's account name, session key, ids, tickets, login type, and age and
 * real-name data as plain fields with getters and setters.
 */
package com.fenletix.supremesdk.model;

public class LoginUserModel {

    /**
     * Values for the type field, one per login method: phone, account, QQ, WeChat and ShanYan.
     */
    public static final int TYPE_PHONE_LOGIN = 1;
    public static final int TYPE_ACCOUNT_LOGIN = 2;
    public static final int TYPE_QQ_LOGIN = 3;
    public static final int TYPE_WECHAT_LOGIN = 4;
    public static final int TYPE_SHAN_YAN_LOGIN = 5;

    private String accountName;
    private String autoLoginSessionKey;
    private String sndaId;
    private String tgt;
    private String ticket;
    /**
     * Holds one of the TYPE_ constants above; it defaults to 0, which matches none of them.
     */
    private int type;
    private int userAge;
    /**
     * This is an int, not a boolean.
     */
    private int isAdult;
    /**
     * Kept as a String, unlike the int age and adult fields.
     */
    private String realNameStatus;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAutoLoginSessionKey() {
        return autoLoginSessionKey;
    }

    public void setAutoLoginSessionKey(String autoLoginSessionKey) {
        this.autoLoginSessionKey = autoLoginSessionKey;
    }

    public String getSndaId() {
        return sndaId;
    }

    public void setSndaId(String sndaId) {
        this.sndaId = sndaId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getTgt() {
        return tgt;
    }

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }
}
