/*
 * refreshCacheUserModelAndIsGoToRealNamePage calls showRealNamePage when a reply's RealNameStatus
 * is 0.
 */
package com.fenletix.supremesdk.listener;

/** A login page: it can show a privacy text and hand over to the real-name page. */
public interface BaseLoginView extends BaseView {
    void showDialogPrivacyContent(String title, String url);

    void showRealNamePage();
}
