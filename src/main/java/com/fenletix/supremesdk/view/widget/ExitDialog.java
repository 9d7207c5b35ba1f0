/*
 * Exit confirmation dialog that supplies the exit layout and binds its content text and its cancel
 * and agree buttons to the base class's content, left and right fields.
 */
package com.fenletix.supremesdk.view.widget;

import android.content.Context;

import com.fenletix.supremesdk.common.ResUtils;

public class ExitDialog extends BaseSdkDialog {

    public ExitDialog(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return ResUtils.getLayoutId(mActivity, "supreme_dialog_exit_layout");
    }

    @Override
    void initView() {
        mContentText = findViewById(ResUtils.getId(mActivity, "login_exit_dialog_content_text"));
        mLeftButton = findViewById(ResUtils.getId(mActivity, "login_exit_dialog_cancel_button"));
        // mCenterButton, mTitleTextView and mCloseImageView stay null for this dialog.
        mRightButton = findViewById(ResUtils.getId(mActivity, "login_exit_dialog_agree_button"));
    }
}
