/*
 * One login-history entry, written to and read from JSON with fastjson. The three public fields
 * carry JSONField names, so their keys stay accountName, autoSessionKey and password whatever the
 * Java fields are called. All strings start as "" and the type as 0, so an entry missing a key
 * reads back empty rather than null.
 */
package com.fenletix.supremesdk.model;

import com.fenletix.core.util.fastjson.annotation.JSONField;

/**
 * One account of the login history (stored as a JSON array, newest last). The password is only a
 * placeholder ("79ed79") that tells the history page a saved login is there; the session key logs
 * the account in again.
 */
public class HistoryAccountModel {
    @JSONField(name = "accountName")
    public String mAccountName = "";
    @JSONField(name = "autoSessionKey")
    public String mAutoSessionKey = "";
    @JSONField(name = "password")
    public String mPassword = "";
    private String mSndaId = "";
    /**
     * Type code as listed on getType; it stays 0 until a login sets it.
     */
    private int mType;

    public String getAccountName() {
        return mAccountName;
    }

    public void setAccountName(String accountName) {
        mAccountName = accountName;
    }

    public String getAutoSessionKey() {
        return mAutoSessionKey;
    }

    public void setAutoSessionKey(String autoSessionKey) {
        mAutoSessionKey = autoSessionKey;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getSndaId() {
        return mSndaId;
    }

    public void setSndaId(String sndaId) {
        mSndaId = sndaId;
    }

    /** 1 phone (SMS code), 2 account, 3 QQ, 4 WeChat, 5 one-tap; 0 before it is known. */
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
