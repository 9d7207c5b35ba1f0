/*
 * Wraps the SDK loading layout and a tips TextView whose visibility follows mShowTips. refreshTips
 * applies the flag both when showTips is called and when initView finds the views, so the two
 * calls can come in either order. The tip stays hidden unless showTips has been called.
 */
package com.fenletix.supremesdk.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenletix.supremesdk.common.ResUtils;

/**
 * The shared loading dialog (DialogManager). showTips adds the line shown while a successful
 * login is handed to the game.
 */
public class LoadingDialog extends BaseSdkDialog {
    private static final String LOGIN_TIPS = "登录成功，正在进入游戏…";
    private TextView mTipsText;
    /**
     * Stays true once set, because nothing in this class hides the tip again.
     */
    private boolean mShowTips = false;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    void initView() {
        mTipsText = findViewById(ResUtils.getId(mActivity, "supreme_view_tips_textview"));
        refreshTips();
    }

    @Override
    int getLayoutId() {
        return ResUtils.getLayoutId(mActivity, "supreme_dialog_loading_layout");
    }

    /**
     * The activity the dialog was created with, so DialogManager can tell whether it is still
     * usable.
     */
    public Context getActivityContext() {
        return mActivity;
    }

    /**
     * May run before the dialog's views exist; the tip is then applied when they are created.
     */
    public void showTips() {
        mShowTips = true;
        refreshTips();
    }

    private void refreshTips() {
        // Before initView runs there is no view to update, so only the flag takes effect until
        // then.
        if (mTipsText == null) {
            return;
        }
        if (!mShowTips) {
            mTipsText.setVisibility(View.GONE);
            return;
        }
        // Text already set in the layout is kept; LOGIN_TIPS only fills an empty view.
        if (TextUtils.isEmpty(mTipsText.getText())) {
            mTipsText.setText(LOGIN_TIPS);
        }
        mTipsText.setVisibility(View.VISIBLE);
    }
}
