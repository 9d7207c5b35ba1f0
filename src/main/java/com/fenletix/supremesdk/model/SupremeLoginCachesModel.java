/*
 * Caches the phone number, SMS code session and ShanYan url, name and number, with one method that
 * resets everything and one that resets only the phone and SMS values.
 */
package com.fenletix.supremesdk.model;

public class SupremeLoginCachesModel {
    /**
     * Every field starts as an empty string, so the getters return non-null values until a setter
     * stores null.
     */
    private String mPhoneNumber = "";
    private String mSmsCodeSession = "";
    private String mShanYanUrl = "";
    private String mShanYanName = "";
    private String mShanYanNumber = "";

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    public String getSmsCodeSession() {
        return mSmsCodeSession;
    }

    public void setSmsCodeSession(String smsCodeSession) {
        this.mSmsCodeSession = smsCodeSession;
    }

    public String getShanYanUrl() {
        return mShanYanUrl;
    }

    public void setShanYanUrl(String shanYanUrl) {
        this.mShanYanUrl = shanYanUrl;
    }

    public String getShanYanName() {
        return mShanYanName;
    }

    public void setShanYanName(String shanYanName) {
        this.mShanYanName = shanYanName;
    }

    public String getShanYanNumber() {
        return mShanYanNumber;
    }

    public void setShanYanNumber(String shanYanNumber) {
        this.mShanYanNumber = shanYanNumber;
    }

    public void clearAll() {
        this.mPhoneNumber = "";
        this.mShanYanName = "";
        this.mShanYanNumber = "";
        this.mShanYanUrl = "";
        this.mSmsCodeSession = "";
    }

    /**
     * Resets only the phone number and SMS session, so the three ShanYan values survive, unlike
     * clearAll.
     */
    public void clearWithKeepShanYan() {
        this.mPhoneNumber = "";
        this.mSmsCodeSession = "";
    }
}
