/*
 * Runs the one-click phone login dialog. It shows the phone number from SdkManager's login caches,
 * a login button for that number, and bottom entries for account login and two third-party logins.
 * Every login action checks mCheckedPrivacy first. When it is false, a consent dialog from the
 * presenter opens, and its agree button runs the blocked login, using the presenter's
 * mThirdLoginType to record which third-party login was asked for. initChildView binds the views,
 * wires the listeners, applies the cached privacy link, marks the last used login type from
 * history and hides unavailable entries. Lifecycle and privacy actions send account events through
 * SdkManager.
 */
package com.fenletix.supremesdk.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.ShanYanView;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.HistoryAccountModel;
import com.fenletix.supremesdk.model.LoginUserModel;
import com.fenletix.supremesdk.model.PrivacyContentModel;
import com.fenletix.supremesdk.presenter.BaseLoginPresenter;
import com.fenletix.supremesdk.presenter.ShanYanPresenter;

import java.util.List;

/**
 * Implements ShanYanView so the presenter can push the phone number and privacy link back through
 * getPhoneNumber.
 */
public class ShanYanDialogView extends BaseLoginDialogView<ShanYanView, ShanYanPresenter> implements ShanYanView {


    private TextView mPhoneNumberTextView;
    private Button mLoginButton;
    private ImageView mPhoneEditImageView;
    private ImageView mShowFirstText;
    private ImageView mShowSecondText;
    private ImageView mShowThirdText;
    private RelativeLayout mPhoneOrAccountLoginTypeRl;
    private RelativeLayout mQQLoginTypeRl;
    private RelativeLayout mOtherLoginParent;

    @Override
    public void init(View rootView) {
        super.init(rootView);
    }

    /**
     * The back arrow is made visible when showBackImage() is true or an auto-history model exists.
     * Otherwise its visibility is left as it was, not hidden.
     */
    @Override
    public void openView() {
        SdkManager.getInstance().sendAccountEvent("event_login_oneclick_window_show", "0", "");
        if (showBackImage()) {
            mBackImageView.setVisibility(View.VISIBLE);
        } else if (SdkActionDelegate.getAutoHistoryModel(getActivity()) != null) {
            mBackImageView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    void initChildView(View rootView) {
        super.initChildView(rootView);

        mPhoneNumberTextView = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_shanyan_phone_number_text"));
        // Fills in the number from the caches when the view is bound. getPhoneNumber may replace
        // it later when the presenter reports a number.
        mPhoneNumberTextView.setText(SdkManager.getInstance().getLoginCachesModel().getShanYanNumber());
        SdkManager.getInstance().sendAccountEvent("event_login_oneclick_phone_get", "0", "");
        mLoginButton = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_shanyan_login_button"));
        mPhoneEditImageView = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_shanyan_phone_number_iv"));
        mOtherLoginParent = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_shanyan_login_others_parent"));
        mShowFirstText = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_login_first_history_textview"));
        mShowSecondText = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_login_second_history_textview"));
        mShowThirdText = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_login_third_history_textview"));

        // refreshBottomLogin shows this spacer only when no bottom login entry is available.
        mButtonBelowView = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_shanyan_login_button_margin_bottom_view"));

        mButtonTopView = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_shanyan_login_button_margin_top_view"));
        mPhoneOrAccountLoginTypeRl = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_account_or_phone_history_image"));

        mAccountImage = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_first_history_image"));
        // The account entry's image is set in code from a drawable resource ID.
        mAccountImage.setBackgroundResource(ResUtils.getDrawableId(getActivity(), "supreme_btn_account_img"));
        mQQLoginTypeRl = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_qq_history_image"));
        mWechatTypeRl = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_wechat_history_image"));
        mQQLoginButton = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_second_history_image"));
        mWechatButton = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_login_third_history_image"));
        // The click event is sent before the privacy check, so it is logged even when the consent
        // dialog blocks the login.
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkManager.getInstance().sendAccountEvent("event_login_oneclick_click", "0", "");
                if (!mCheckedPrivacy) {
                    processPrivacyDialog(true);
                    return;
                }
                mNPresenter.shanYanLogin();
            }
        });
        mPhoneEditImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneCodePage();
            }
        });

        mAccountImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkManager.getInstance().sendAccountEvent("event_login_pass_click", "0", "");
                showAccountPage();
                setShowBackImage(false);
            }
        });
        mQQLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens before mThirdLoginType is set. The type is read only when the
                // agree button is clicked, so it is already in place by then.
                if (!mCheckedPrivacy) {
                    processPrivacyDialog(false);
                    mNPresenter.mThirdLoginType = BaseLoginPresenter.THIRD_TYPE_QQ;
                    return;
                }
                mNPresenter.qqLogin();
            }
        });

        mWechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mCheckedPrivacy) {
                    processPrivacyDialog(false);
                    mNPresenter.mThirdLoginType = BaseLoginPresenter.THIRD_TYPE_WECHAT;
                    return;
                }
                mNPresenter.wechatLogin();
            }
        });
        // The privacy link is replaced only when both the name and the URL are non-empty. The name
        // is wrapped in 《 》 brackets, so a name of Terms becomes 《Terms》.
        String privacyName = SdkManager.getInstance().getLoginCachesModel().getShanYanName();
        String privacyUrl = SdkManager.getInstance().getLoginCachesModel().getShanYanUrl();
        if (!TextUtils.isEmpty(privacyName) && !TextUtils.isEmpty(privacyUrl)) {
            changePrivacyContent("《" + privacyName + "》", privacyUrl, "event_login_oneclick_privacy_choose");
        }

        // These run last because they use views bound earlier in this method.
        showPreLoginType();
        refreshBottomLogin();
    }

    /**
     * @param phoneLogin true是手机登录，false是qq/微信登录
     */
    private void processPrivacyDialog(final boolean phoneLogin) {
        // Phone login gets the phone wording, and third-party login gets the account wording.
        PrivacyContentModel contentModel = phoneLogin ? mNPresenter.createPrivacyDialogPhoneContentModel() : mNPresenter.createPrivacyDialogAccountContentModel();
        mNPresenter.createPrivacyNewDialog(contentModel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining a third-party login returns without doing anything. Only phone login
                // logs the disagree event.
                if (!phoneLogin) {
                    return;
                }
                SdkManager.getInstance().sendAccountEvent("event_login_oneclick_privacy_tips_disagree", "0", "");
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agree action repeats the login that was blocked: shanYanLogin for phone, or
                // qqLogin or wechatLogin chosen by mThirdLoginType.
                if (phoneLogin) {
                    mNPresenter.shanYanLogin();
                } else {
                    // equals is called on mThirdLoginType, so it must be non-null here. Both
                    // third-party handlers set it before the dialog can be agreed to. Any other
                    // value starts no login.
                    if (mNPresenter.mThirdLoginType.equals(BaseLoginPresenter.THIRD_TYPE_QQ)) {
                        mNPresenter.qqLogin();
                    } else if (mNPresenter.mThirdLoginType.equals(BaseLoginPresenter.THIRD_TYPE_WECHAT)) {
                        mNPresenter.wechatLogin();
                    }
                    // isLogging is cleared only on the third-party branch, after the login call
                    // returns.
                    mNPresenter.isLogging = false;
                }
            }
        });
    }

    @Override
    protected void privacyChecked() {
        SdkManager.getInstance().sendAccountEvent("event_login_oneclick_privacy_choose", "0", "");

    }

    @Override
    protected void privacyClick() {
        // Sends this window's privacy-link click event.
        SdkManager.getInstance().sendAccountEvent("event_login_oneclick_privacy_click", "", "");

    }

    @Override
    void createPresenter() {
        mNPresenter = new ShanYanPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return ResUtils.getLayoutId(getActivity(), "supreme_fragment_shanyan_login_layout");
    }

    /**
     * Required by ShanYanView but does nothing in this dialog.
     */
    @Override
    public void goToNextPage() {

    }

    /**
     * Presenter callback that replaces the shown number and the privacy link. It brackets the name
     * like initChildView does, but without the empty checks.
     */
    @Override
    public void getPhoneNumber(String phoneNumber, String privacyName, String privacyUrl) {
        mPhoneNumberTextView.setText(phoneNumber);
        changePrivacyContent("《" + privacyName + "》", privacyUrl, "event_login_oneclick_privacy_choose");
    }

    /**
     * Left empty. The privacy link reaches this dialog through getPhoneNumber and the cached
     * values.
     */
    @Override
    public void showDialogPrivacyContent(String privacyName, String privacyUrl) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SdkManager.getInstance().sendAccountEvent("event_login_oneclick_window_shut", "0", "");
    }

    /**
     * 显示前一次的登录方式，整数值，
     * 2表示用户名登录，
     * 3表示QQ登录，
     * 4表示微信登录。隐藏表示未登录过
     */
    private void showPreLoginType() {
        // The last list element is treated as the latest login. For a list of three entries, index
        // 2 is read.
        List<HistoryAccountModel> accountModelList = SdkActionDelegate.getNewVersionHistory(getActivity());
        if (accountModelList.size() > 0) {
            HistoryAccountModel historyAccountModel = accountModelList.get(accountModelList.size() - 1);
            // Exactly one marker is shown for each known type. INVISIBLE keeps each marker's
            // layout space, so the icons do not shift.
            if (historyAccountModel.getType() == LoginUserModel.TYPE_ACCOUNT_LOGIN) {
                mShowFirstText.setVisibility(View.VISIBLE);
                mShowSecondText.setVisibility(View.INVISIBLE);
                mShowThirdText.setVisibility(View.INVISIBLE);
            } else if (historyAccountModel.getType() == LoginUserModel.TYPE_QQ_LOGIN) {
                mShowFirstText.setVisibility(View.INVISIBLE);
                mShowSecondText.setVisibility(View.VISIBLE);
                mShowThirdText.setVisibility(View.INVISIBLE);
            } else if (historyAccountModel.getType() == LoginUserModel.TYPE_WECHAT_LOGIN) {
                mShowFirstText.setVisibility(View.INVISIBLE);
                mShowSecondText.setVisibility(View.INVISIBLE);
                mShowThirdText.setVisibility(View.VISIBLE);
            } else {
                mShowFirstText.setVisibility(View.INVISIBLE);
                mShowSecondText.setVisibility(View.INVISIBLE);
                mShowThirdText.setVisibility(View.INVISIBLE);
            }

        } else {
            mShowFirstText.setVisibility(View.INVISIBLE);
            mShowSecondText.setVisibility(View.INVISIBLE);
            mShowThirdText.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * These are bound in initChildView and used by the login listeners and refreshBottomLogin.
     */
    private View mButtonTopView;
    private View mButtonBelowView;
    private ImageView mAccountImage;
    private ImageView mQQLoginButton;
    private ImageView mWechatButton;
    private RelativeLayout mWechatTypeRl;

    /**
     * 根据可用的登录方式显示或隐藏底部的其他登录入口。
     */
    private void refreshBottomLogin() {
        // If hasAccountLogin, hasQQLogin and hasWechatLogin are all false, the whole bottom area
        // is removed, the spacer below the button is shown, and the method returns early.
        // Otherwise the area is shown and the spacer is removed.
        if (hasAccountLogin() || hasQQLogin() || hasWechatLogin()) {
            if (mOtherLoginParent != null) {
                mOtherLoginParent.setVisibility(View.VISIBLE);
            }
            if (mButtonBelowView != null) {
                mButtonBelowView.setVisibility(View.GONE);
            }

        } else {
            if (mOtherLoginParent != null) {
                mOtherLoginParent.setVisibility(View.GONE);
            }
            if (mButtonBelowView != null) {
                mButtonBelowView.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Unavailable entries are hidden with GONE, which frees their space. With only account
        // login available, mQQLoginTypeRl and mWechatTypeRl are removed. This method never sets an
        // entry back to VISIBLE.
        if (!hasAccountLogin()) {
            mPhoneOrAccountLoginTypeRl.setVisibility(View.GONE);
        }
        if (!hasQQLogin()) {
            mQQLoginTypeRl.setVisibility(View.GONE);
        }
        if (!hasWechatLogin()) {
            mWechatTypeRl.setVisibility(View.GONE);
        }

    }
}
