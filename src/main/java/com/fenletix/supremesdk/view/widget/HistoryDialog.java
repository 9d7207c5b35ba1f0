/*
 * Confirmation dialog built on the base full-screen window using the history-delete layout.
 * initView maps that layout's content text and its cancel and agree buttons onto the content, left
 * and right fields.
 */
package com.fenletix.supremesdk.view.widget;

import android.content.Context;

import com.fenletix.supremesdk.common.ResUtils;

public class HistoryDialog extends BaseSdkDialog {

    public HistoryDialog(Context context) {
        super(context);
    }

    /**
     * Lets the caller pick a theme instead of the default sdk_main style.
     */
    public HistoryDialog(Context context, int theme) {
        super(context, theme);
    }


    @Override
    void initView() {
        mContentText = findViewById(ResUtils.getId(mActivity, "login_history_delete_dialog_content_text"));
        mLeftButton = findViewById(ResUtils.getId(mActivity, "login_history_delete_dialog_cancel_button"));
        mRightButton = findViewById(ResUtils.getId(mActivity, "login_history_delete_dialog_agree_button"));
    }

    @Override
    int getLayoutId() {
        return ResUtils.getLayoutId(mActivity, "supreme_dialog_history_delete_layout");
    }

    @Override
    protected boolean isRefreshActivityStyleAfterDismiss() {
        // Opts in to an Activity style refresh after dismissal.
        return true;
    }
}
