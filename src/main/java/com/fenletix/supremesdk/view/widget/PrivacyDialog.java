/*
 * Dialog on the base full-screen window using the privacy layout. It binds that layout's content
 * text and its cancel and agree buttons to the content, left and right fields.
 */
package com.fenletix.supremesdk.view.widget;

import android.content.Context;

import com.fenletix.supremesdk.common.ResUtils;

public class PrivacyDialog extends BaseSdkDialog {

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    void initView() {
        mContentText= findViewById(ResUtils.getId(mActivity, "login_privacy_dialog_content_text"));
        mLeftButton = findViewById(ResUtils.getId(mActivity, "login_privacy_dialog_cancel_button"));
        mRightButton = findViewById(ResUtils.getId(mActivity, "login_privacy_dialog_agree_button"));
    }

    @Override
    int getLayoutId() {
        return ResUtils.getLayoutId(mActivity, "supreme_dialog_privacy_layout");
    }

    @Override
    protected boolean isRefreshActivityStyleAfterDismiss() {
        // Requests an Activity style refresh after dismissal.
        return true;
    }
}
