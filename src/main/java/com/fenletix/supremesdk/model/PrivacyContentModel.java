/*
 * Plain holder filled by the login presenter and read back by createPrivacySpannableStringBuilder,
 * which turns it into a styled line. Every string starts as "" and the flag as false, so a model
 * with only some setters called still renders. An empty lead-in adds nothing, and the appended
 * title is skipped unless both it and its URL are non-empty. fromPage goes to every link span and
 * to the tips-shown event.
 */
package com.fenletix.supremesdk.model;

/**
 * The text of a privacy line or consent dialog: a lead-in (clickable when it ticks the consent box),
 * then the agreement titles, the page it is shown on and the tag it was built for.
 */
public class PrivacyContentModel {
    private String mPreContent = "";
    private boolean mPreContentClickable;
    private String mAppendContent = "";
    private String mAppendUrl = "";
    private String mFromPage = "";

    public String getPreContent() {
        return mPreContent;
    }

    public void setPreContent(String preContent) {
        mPreContent = preContent;
    }

    public boolean isPreContentClickable() {
        return mPreContentClickable;
    }

    public void setPreContentClickable(boolean preContentClickable) {
        mPreContentClickable = preContentClickable;
    }

    public String getAppendContent() {
        return mAppendContent;
    }

    public void setAppendContent(String appendContent) {
        mAppendContent = appendContent;
    }

    public String getAppendUrl() {
        return mAppendUrl;
    }

    public void setAppendUrl(String appendUrl) {
        mAppendUrl = appendUrl;
    }

    public String getFromPage() {
        return mFromPage;
    }

    public void setFromPage(String fromPage) {
        mFromPage = fromPage;
    }
}
