/*
 * Dialog variant using the newer privacy layout, which has a single center button and a close
 * image instead of left and right buttons.
 */
package com.fenletix.supremesdk.view.widget;

import android.content.Context;

import com.fenletix.supremesdk.common.ResUtils;

public class PrivacyNewDialog extends BaseSdkDialog {


    public PrivacyNewDialog(Context context) {
        super(context);
    }

    @Override
    void initView() {
        // mLeftButton and mRightButton stay null here, so callers use getCenterButton and
        // getCloseImageView instead.
        mContentText = findViewById(ResUtils.getId(mActivity, "supreme_login_privacy_dialog_center_content_text"));
        mCloseImageView = findViewById(ResUtils.getId(mActivity, "supreme_login_privacy_dialog_close_image"));
        mCenterButton = findViewById(ResUtils.getId(mActivity, "supreme_login_privacy_dialog_center_button"));
    }

    @Override
    int getLayoutId() {
        return ResUtils.getLayoutId(mActivity, "supreme_dialog_privacy_new_layout");
    }

    @Override
    protected boolean isRefreshActivityStyleAfterDismiss() {
        // Requests an Activity style refresh after dismissal.
        return true;
    }
}
