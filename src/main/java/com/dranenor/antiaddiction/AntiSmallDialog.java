/*
 * Fills the base dialog with the small layout, looking up the layout and its three views by
 * resource name in the app's package.
 */
package com.dranenor.antiaddiction;

import android.content.Context;

/** The small anti-addiction page: subtitle, content text and sure button. */
public class AntiSmallDialog extends BaseSdkDialog {

    public AntiSmallDialog(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        // Looked up by name at run time, so the app's resources must hold a layout under exactly
        // this name.
        return ResUtils.getLayoutId(mActivity, "anti_dialog_small_layout");
    }

    @Override
    void initView() {
        mSubTitleText = findViewById(ResUtils.getId(mActivity, "anti_dialog_sub_title_text"));
        mContentText = findViewById(ResUtils.getId(mActivity, "anti_dialog_content_text"));
        mSureButton = findViewById(ResUtils.getId(mActivity, "anti_dialog_sure_button"));
    }
}
