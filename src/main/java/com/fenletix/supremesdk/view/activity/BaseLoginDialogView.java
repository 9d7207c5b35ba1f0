/*
 * Shared base for the login pages: it wires the privacy-agreement checkbox and text, the back
 * arrow and the logo, and exposes the SDK's login switches to subclasses. It turns off the base
 * presenter's init and destroy and instead drives a second presenter, mNPresenter, which the
 * subclass's createPresenter must assign because initNPresenter calls it without a null check.
 * init follows the base order, so initChildView runs with the presenters created and the root
 * stored. The privacy text is built by mNPresenter, and its clickable prefix toggles the same
 * checkbox whose listener tracks mCheckedPrivacy. Starting and ending loading also reset login
 * state held by mNPresenter and the WeChat manager.
 */
package com.fenletix.supremesdk.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenletix.supremesdk.common.Logger;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.BaseLoginView;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.manager.ViewManager;
import com.fenletix.supremesdk.model.PrivacyContentModel;
import com.fenletix.supremesdk.presenter.BaseLoginPresenter;
import com.fenletix.supremesdk.third.SdkWechatManager;
import com.fenletix.supremesdk.view.widget.LinkMovementMethodOverride;

import java.util.HashMap;

public abstract class BaseLoginDialogView<V extends BaseLoginView, NP extends BaseLoginPresenter<V>> extends BaseDialogView implements BaseLoginView {

    protected ImageView mQQLoginButton;
    protected ImageView mWechatButton;
    protected ImageView mBackImageView;
    protected ImageView mLogoImageView;
    protected CheckBox mPrivacyCheckBox;
    protected boolean mCheckedPrivacy = false;
    protected TextView mPrivacyText;
    private LinearLayout mPrivacyLinearLayout;
    protected NP mNPresenter;

    @Override
    public void init(View root) {
        super.init(root);
    }


    @Override
    protected void initNPresenter() {
        // Called from the base init right after createPresenter, so mNPresenter is initialized
        // with the current activity before initChildView runs.
        mNPresenter.init(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked here, unlike initNPresenter, so teardown is skipped when no login presenter
        // was created.
        if (mNPresenter != null) {
            this.mNPresenter.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to both presenters, the login presenter first; mPresenter still
        // receives results when set, even though its init was skipped.
        if (mNPresenter != null) {
            this.mNPresenter.onActivityResult(requestCode, resultCode, data);
        }
        if (mPresenter != null) {
            this.mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected boolean showBackImage() {
        return isShowBackImage();
    }

    @Override
    void initChildView(View root) {
        // Views are looked up by resource name, and a layout may lack any of them, which is why
        // each is null-checked below.
        mPrivacyCheckBox = root.findViewById(ResUtils.getId(getActivity(), "supreme_all_privacy_checkbox"));
        mPrivacyText = root.findViewById(ResUtils.getId(getActivity(), "supreme_all_privacy_textview"));
        mBackImageView = root.findViewById(ResUtils.getId(getActivity(), "supreme_all_login_back_image"));

        mLogoImageView = root.findViewById(ResUtils.getId(getActivity(), "supreme_all_login_logo"));

        if (mLogoImageView != null) {
            try {
                // Replaces the logo with a named drawable; a failed lookup is caught and the
                // layout's own logo stays.
                Drawable logoDrawable = ResUtils.getDrawable(getActivity(), "supreme_login_logo_backup");
                if (logoDrawable != null && mLogoImageView != null) {
                    mLogoImageView.setBackground(logoDrawable);
                }
            } catch (Exception e) {
            }
        }

        if (mPrivacyCheckBox != null) {
            // Enlarges the checkbox touch area by 100 px on every side.
            increaseClickableArea(mPrivacyCheckBox, 100);
            mPrivacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Flips mCheckedPrivacy on each change instead of reading isChecked, so the
                    // flag matches the box only while every change passes through this listener.
                    // privacyChecked runs only on the change to checked.
                    if (!mCheckedPrivacy) {
                        mCheckedPrivacy = true;
                        mPrivacyCheckBox.setBackgroundResource(ResUtils.getDrawableId(getActivity(), "supreme_btn_agree_img"));
                        privacyChecked();
                    } else {
                        mCheckedPrivacy = false;
                        mPrivacyCheckBox.setBackgroundResource(ResUtils.getDrawableId(getActivity(), "supreme_btn_disagree_img"));
                    }


                }
            });
        }

        if (mPrivacyText != null) {
            // 按页面选择隐私协议的来源
            String classSimpleName = this.getClass().getSimpleName();
            if (classSimpleName.equals("AccountDialogView")) {
                changePrivacyContent("", "", "event_login_pass_window_privacy_choose");
            } else if (classSimpleName.equals("RegisterDialogView")) {
                changePrivacyContent("", "", "event_regist_window_privacy_choose");
            } else if (classSimpleName.equals("PhoneCodeDialogView")) {
                changePrivacyContent("", "", "event_login_phone_privacy_choose");
            } else if (classSimpleName.equals("ShanYanDialogView")) {
                changePrivacyContent("", "", "event_login_oneclick_privacy_choose");
            }
        }


        if (mBackImageView != null) {
            // Hidden with GONE when showBackImage is false at init; setShowBackImage later uses
            // INVISIBLE, which keeps the arrow's space.
            if (!showBackImage()) {
                mBackImageView.setVisibility(View.GONE);
            }

            mBackImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backClick();
                }
            });
        }
    }

    @Override
    public void setShowBackImage(boolean isShowBackImage) {
        if (mBackImageView != null) {
            if (!isShowBackImage) {
                mBackImageView.setVisibility(View.INVISIBLE);
            }
        }
        super.setShowBackImage(isShowBackImage);
    }

    protected void changeButtonBackground(Button view, String color) {
        if (view == null) {
            return;
        }
        try {
            ResUtils.getDrawable(getActivity(), "supreme_bg_loginview_img");
        } catch (Exception e) {

        }
    }

    /**
     * Builds the agreement line through mNPresenter from a model whose clickable prefix is the
     * fixed pre-content, followed by the title and url given.
     */
    protected void changePrivacyContent(String title, String url, String fromPage) {
        PrivacyContentModel model = new PrivacyContentModel();
        model.setAppendContent(title);
        model.setPreContent("同意 ");
        model.setAppendUrl(url);
        model.setFromPage(fromPage);
        model.setPreContentClickable(true);
        //这里个点击事件，是选中框选中不选中的内容
        SpannableStringBuilder style = mNPresenter.createPrivacySpannableStringBuilder(model, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!mCheckedPrivacy) {
                    mPrivacyCheckBox.setChecked(true);
                    privacyChecked();
                } else {
                    mPrivacyCheckBox.setChecked(false);
                }

            }
        });
        if (mPrivacyText != null) {
            // A transparent background and LinkMovementMethod make the spans clickable; the
            // override touch listener is then set at once below.
            mPrivacyText.setBackgroundResource(android.R.color.transparent);
            mPrivacyText.setText(style);
            mPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
            // On every layout pass where the text wraps past one line, a fresh
            // LinkMovementMethodOverride is installed; the listener stays registered, so this
            // repeats on each such pass.
            mPrivacyText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mPrivacyText != null && mPrivacyText.getLineCount() > 1) {
                        mPrivacyText.setOnTouchListener(new LinkMovementMethodOverride());
                    }
                }
            });
            mPrivacyText.setOnTouchListener(new LinkMovementMethodOverride());
        } else {
            Logger.showLogI("privacy text no init");
        }

    }

    /**
     * 显示隐私协议 弹窗
     *
     * @param title
     * @param url
     */
    @Override
    public void showDialogPrivacyContent(String title, String url) {
    }


    protected boolean hasQQLogin() {
        // QQ login is offered only when an app id is configured and the switch model enables it;
        // both must hold.
        boolean hasAppKey = !TextUtils.isEmpty(SdkManager.getInstance().getConfig().getQqAppId());
        boolean isOpen = SdkManager.getInstance().getViewManager().getLoginSwitchModel().isQQLoginOpen();
        return hasAppKey && isOpen;
    }

    /**
     * 判断是否有微信登录
     *
     * @return bool值 具体是否接入微信登录
     */
    protected boolean hasWechatLogin() {
        boolean hasAppKey = !TextUtils.isEmpty(SdkManager.getInstance().getConfig().getWechatAppId());
        boolean isOpen = SdkManager.getInstance().getViewManager().getLoginSwitchModel().isWechatLoginOpen();
        return hasAppKey && isOpen;
    }

    protected boolean hasSmsLogin() {
        return SdkManager.getInstance().getViewManager().getLoginSwitchModel().isSmsLoginOpen();
    }

    protected boolean hasAccountLogin() {
        return SdkManager.getInstance().getViewManager().getLoginSwitchModel().isPwdLoginOpen();
    }

    @Override
    protected boolean initPresenter() {
        // False, so the base class neither initializes nor destroys mPresenter; login pages rely
        // on mNPresenter instead.
        return false;
    }

    /**
     * Back-arrow handler; subclasses can override it to change what the arrow does.
     */
    protected void backClick() {
        backPress();
    }

    protected void privacyChecked() {

    }

    protected void privacyClick() {

    }

    @Override
    public void startLoading() {
        super.startLoading();
        // Registered on each start, after showDialog, so dismissing the loading dialog in any way
        // clears the presenter's isLogging flag.
        DialogManager.getInstance().getLoadingDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mNPresenter.isLogging = false;
            }
        });
    }

    @Override
    public void endLoading() {
        super.endLoading();
        // Also resets the WeChat manager's callback counter to 0 when loading ends.
        DialogManager.getInstance().dismiss();
        SdkWechatManager.getInstance().mWeChatCallBackCount = 0;
    }

    @Override
    public void showRealNamePage() {
        this.mListener.goToNextPage(ViewManager.REAL_NAME_CLASS_NAME, false, new HashMap<String, String>());
    }

    /**
     * URL span for privacy links: clicking reports an account event and opens the URL through an
     * ACTION_VIEW intent.
     */
    public static class MyUrlSpan extends URLSpan {

        private String url;
        private Activity mActivity;
        private String choosePage;

        public MyUrlSpan(String url, String choosePage, Activity activity) {
            super(url);
            this.url = url;
            this.choosePage = choosePage;
            this.mActivity = activity;
        }

        /**
         * Sets only the url; choosePage and mActivity are filled by the other constructor.
         */
        public MyUrlSpan(Parcel src, String url) {
            super(src);
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            widget.clearFocus();
            widget.setBackgroundColor(Color.TRANSPARENT);
            // The event detail is the page key and the url joined by a colon.
            SdkManager.getInstance().sendAccountEvent("event_login_pass_window_privacy_click", "0", choosePage + ":" + url);
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mActivity.startActivity(i);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link without an underline while keeping URLSpan's other styling.
            ds.setUnderlineText(false);
        }

    }


}
