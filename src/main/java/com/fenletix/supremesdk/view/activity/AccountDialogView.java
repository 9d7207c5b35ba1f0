/*
 * Account-and-password login panel. It finds its widgets by resource name, wires click and text
 * listeners, and hands logins to the AccountPresenter built in createPresenter. The login button
 * and the QQ and WeChat entries first check mCheckedPrivacy. When consent is missing, each records
 * the intended login in mNPresenter.mThirdLoginType and opens the privacy dialog; that dialog's
 * agree handler ticks the checkbox and replays the login. initChildView must finish all lookups
 * before showPreLoginType, refreshBottomLogin and initListener run, since all three dereference
 * the found views. The bottom strip shows only the enabled login types and marks the type of the
 * latest saved login.
 */
package com.fenletix.supremesdk.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenletix.supremesdk.common.HttpHelper;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.AccountView;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.HistoryAccountModel;
import com.fenletix.supremesdk.model.LoginUserModel;
import com.fenletix.supremesdk.presenter.AccountPresenter;
import com.fenletix.supremesdk.presenter.BaseLoginPresenter;
import com.fenletix.supremesdk.skin.SkinResourceConstants;
import com.fenletix.web.GSWebModule;

import java.util.List;

/**
 * The generic parameters bind the base dialog to the AccountView contract and to AccountPresenter;
 * this instance is itself passed to the presenter as its view.
 */
public class AccountDialogView extends BaseLoginDialogView<AccountView, AccountPresenter> implements AccountView {
    private EditText mAccountEditText;
    private EditText mPasswordEditText;

    private RelativeLayout mPasswordParent;
    private ImageView mPasswordShowImage;
    private TextView mChangePasswordText;
    private TextView mRegisterText;
    private Button mLoginButton;

    private ImageView mPhoneImage; // 手机登入 图标
    /**
     * These three badge images are toggled by showPreLoginType, which leaves at most one visible.
     * They match the phone, QQ and WeChat entries in that order.
     */
    private ImageView mShowFirstText; // 上次登入显示的是图标

    private ImageView mShowSecondText; // 上次登入显示的是图标
    private ImageView mShowThirdText; // 上次登入显示的是图标

    private View mLoginOtherTips;
    private View mLoginOthersContent;
    /**
     * mLoginOthersParent wraps the other-login entries, and mButtonMarginBottom is shown instead
     * of it when no other type is enabled. The three Rl containers are the per-type wrappers that
     * refreshBottomLogin hides.
     */
    private View mLoginOthersParent;
    private View mButtonMarginBottom;
    private RelativeLayout mPhoneOrAccountLoginTypeRl;
    private RelativeLayout mQQLoginTypeRl;
    private RelativeLayout mWechatTypeRl;

    @Override
    public void init(View parentLayout) {
        super.init(parentLayout);
    }

    @Override
    public void openView() {
        SdkManager.getInstance().sendAccountEvent("event_login_pass_window_show", "0", "");
        // The back arrow appears when the base class asks for it or a saved auto-login history
        // model exists; nothing in this class hides it again.
        if (showBackImage() || SdkActionDelegate.getAutoHistoryModel(getActivity()) != null) {
            mBackImageView.setVisibility(View.VISIBLE);
        }

        // Both fields are cleared on every open, so earlier input is not shown again. The null
        // checks cover an open that comes before initChildView has found the fields.
        if (mAccountEditText != null) {
            mAccountEditText.setText("");
        }
        if (mPasswordEditText != null) {
            mPasswordEditText.setText("");
        }
    }

    /**
     * 获取最新的一次登入方式进行展示
     */
    private void showPreLoginType() {
        // The list is read oldest-first, so its last entry is taken as the latest login. It must
        // not be null, because size() is called on it directly.
        List<HistoryAccountModel> list = SdkActionDelegate.getNewVersionHistory(getActivity());
        if (list.size() > 0) {
            // For example, a last entry of TYPE_QQ_LOGIN leaves only mShowSecondText visible. A
            // type matching none of the three, or an empty list, hides all three.
            HistoryAccountModel preLoginModel = list.get(list.size() - 1);
            if (preLoginModel.getType() == LoginUserModel.TYPE_PHONE_LOGIN) {
                // INVISIBLE rather than GONE keeps each badge's space, so the entries do not shift
                // when the mark moves.
                mShowFirstText.setVisibility(View.VISIBLE);
                mShowSecondText.setVisibility(View.INVISIBLE);
                mShowThirdText.setVisibility(View.INVISIBLE);
            } else if (preLoginModel.getType() == LoginUserModel.TYPE_QQ_LOGIN) {
                mShowFirstText.setVisibility(View.INVISIBLE);
                mShowSecondText.setVisibility(View.VISIBLE);
                mShowThirdText.setVisibility(View.INVISIBLE);
            } else if (preLoginModel.getType() == LoginUserModel.TYPE_WECHAT_LOGIN) {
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

    @Override
    void initChildView(View view) {
        super.initChildView(view);

        // Views are resolved by name through ResUtils, so these strings must match the ids in the
        // layout named in getLayoutId.
        mAccountEditText = view.findViewById(ResUtils.getId(getActivity(), "supreme_account_login_account_edittext"));
        mPasswordEditText = view.findViewById(ResUtils.getId(getActivity(), "supreme_account_login_password_edittext"));
        mPasswordParent = view.findViewById(ResUtils.getId(getActivity(), "supreme_account_login_password_parent_rl"));
        mPasswordShowImage = view.findViewById(ResUtils.getId(getActivity(), "supreme_account_login_password_show_image"));

        mChangePasswordText = view.findViewById(ResUtils.getId(getActivity(), "supreme_account_login_change_password_textview"));
        // The forgot-password link is hidden when no URL is configured, because its click handler
        // opens that URL directly.
        if (TextUtils.isEmpty(HttpHelper.getInstance().getForgetPwdDomain())) {
            mChangePasswordText.setVisibility(View.GONE);
        }
        mRegisterText = view.findViewById(ResUtils.getId(getActivity(), "supreme_account_login_resister_textview"));
        // The register link is hidden when registration is switched off; the click handler checks
        // the switch again at tap time.
        if(!SdkManager.getInstance().getViewManager().getLoginSwitchModel().isRegisterOpen()) {
            mRegisterText.setVisibility(View.GONE);
        }

        mLoginButton = view.findViewById(ResUtils.getId(getActivity(), "supreme_account_login_button"));

        mPhoneImage = view.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_first_history_image"));
        // The phone entry's picture comes from the skin drawable key, overriding whatever the
        // layout gave it.
        mPhoneImage.setBackgroundResource(ResUtils.getDrawableId(getActivity(), SkinResourceConstants.SUPREME_BTN_PHONE_IMG));
        // mQQLoginButton and mWechatButton are inherited fields; they are assigned here and given
        // listeners in initListener.
        mQQLoginButton = view.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_second_history_image"));
        mWechatButton = view.findViewById(ResUtils.getId(getActivity(), "supreme_login_third_history_image"));
        mShowFirstText = view.findViewById(ResUtils.getId(getActivity(), "supreme_login_first_history_textview"));
        mShowSecondText = view.findViewById(ResUtils.getId(getActivity(), "supreme_login_second_history_textview"));

        mShowThirdText = view.findViewById(ResUtils.getId(getActivity(), "supreme_login_third_history_textview"));

        mLoginOtherTips = view.findViewById(ResUtils.getId(getActivity(), "supreme_account_login_others_tips"));
        mLoginOthersContent = view.findViewById(ResUtils.getId(getActivity(), "supreme_account_login_others_content"));
        mLoginOthersParent = view.findViewById(ResUtils.getId(getActivity(), "supreme_account_login_others_parent"));
        mButtonMarginBottom = view.findViewById(ResUtils.getId(getActivity(), "supreme_account_login_button_margin_bottom_view"));
        mPhoneOrAccountLoginTypeRl = view.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_account_or_phone_history_image"));
        mQQLoginTypeRl = view.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_qq_history_image"));
        mWechatTypeRl = view.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_wechat_history_image"));

        // These calls must come after every lookup above because both use the found views;
        // initListener comes last for the same reason.
        showPreLoginType();
        this.refreshBottomLogin();

        initListener();

    }

    private void initListener() {
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account and password are trimmed. An empty value stops the login, shows a
                // toast and flags the field, and the text watchers clear the flag once the field
                // has text.
                final String account = mAccountEditText.getText().toString().trim();
                if (account.isEmpty()) {
                    showToast(ResUtils.getString(getActivity(), "account_password_login_account_no_null_text"));
                    changeEditBackground(mAccountEditText, true);
                    return;
                }
                final String password = mPasswordEditText.getText().toString().trim();
                if (password.isEmpty()) {
                    showToast(ResUtils.getString(getActivity(), "account_password_login_password_no_null_text"));
                    // The password error is drawn on the container mPasswordParent rather than on
                    // the EditText, and its watcher clears it there.
                    changeEditBackground(mPasswordParent, true);
                    return;
                }
                //3条校验   账号不为空   密码不能空  且隐私条款是否同意   如果不同意就弹出隐私协议
                if (!mCheckedPrivacy) {
                    // An earlier QQ or WeChat tap left its type; this consent is for the account.
                    mNPresenter.mThirdLoginType = "";
                    // The dialog's agree handler carries out this login later; see
                    // processPrivacyDialogClick.
                    processPrivacyDialogClick(account, password);
                } else {
                    // Consent is already given, so the event is logged and the login starts at
                    // once.
                    SdkManager.getInstance().sendAccountEvent("event_login_pass_window_intogame_click", "0", "");
                    mNPresenter.accountLogin(account, password);
                }
            }
        });

        mQQLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCheckedPrivacy) {
                    // 需要赋值QQ或者微信
                    mNPresenter.mThirdLoginType = BaseLoginPresenter.THIRD_TYPE_QQ;
                    processPrivacyDialogClick("", "");
                } else {
                    // With consent given, the presenter starts QQ login directly; the WeChat entry
                    // below works the same way.
                    mNPresenter.qqLogin();
                }
            }
        });

        mWechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCheckedPrivacy) {
                    // 需要赋值QQ或者微信
                    mNPresenter.mThirdLoginType = BaseLoginPresenter.THIRD_TYPE_WECHAT;
                    processPrivacyDialogClick("", "");
                } else {
                    mNPresenter.wechatLogin();
                }
            }
        });

        mPhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkManager.getInstance().sendAccountEvent("event_login_phone_click", "0", "");
                // The phone page to open is chosen on each tap from isShanYanOpen. Unlike the
                // other entries, this one does not check privacy consent.
                if (SdkManager.getInstance().getViewManager().isShanYanOpen()) {
                    showShanYanPage();
                } else {
                    showPhoneCodePage();
                }
            }
        });

        // The password starts masked, and the eye toggle relies on that: any method other than
        // HideReturnsTransformationMethod counts as masked.
        mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPasswordShowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check compares against the shared singleton by identity. Readable text
                // becomes masked with the closed-eye icon; otherwise the text is revealed with the
                // open-eye icon.
                if (mPasswordEditText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mPasswordShowImage.setBackground(ResUtils.getDrawable(getActivity(), SkinResourceConstants.SUPREME_EYE_CLOSE_IMG));
                    mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mPasswordShowImage.setBackground(ResUtils.getDrawable(getActivity(), SkinResourceConstants.SUPREME_EYE_OPEN_IMG));
                    mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the switch.
                mPasswordEditText.setSelection(mPasswordEditText.getText().length());
            }
        });

        mChangePasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the configured forgot-password URL in the web module, with portrait mode
                // set first.
                GSWebModule.getInstance().setPortrait(true);
                String url = HttpHelper.getInstance().getForgetPwdDomain();
                GSWebModule.getInstance().startWebWithTitle(getActivity(), url, 2);
            }
        });
        mRegisterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkManager.getInstance().sendAccountEvent("event_regist_click", "0", "");
                // The switch is read again at tap time, so if registration has closed since the
                // view was built, a toast appears instead of the register page.
                if(SdkManager.getInstance().getViewManager().getLoginSwitchModel().isRegisterOpen()) {
                    showRegisterPage();
                } else {
                    SdkManager.getInstance().showToast(getActivity(), ResUtils.getString(getActivity(), "register_close"));
                }
            }
        });

        mAccountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only clears the error mark; emptying a field does not flag it again, which
                // happens on the next login tap.
                if (s.length() != 0)
                    changeEditBackground(mAccountEditText, false);
            }
        });
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0)
                    changeEditBackground(mPasswordParent, false);
            }
        });
    }

    private void processPrivacyDialogClick(String account, String password) {
        // The refuse handler is empty, so declining consent starts no login.
        View.OnClickListener refuseClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
        View.OnClickListener agreeClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 同意隐私
                mPrivacyCheckBox.setChecked(true);
                // mThirdLoginType tells which login the consent was for. QQ and WeChat taps set
                // their constants, and the login button sets an empty string, which falls to the
                // last branch; it must be non-null here.
                if (mNPresenter.mThirdLoginType.equals(BaseLoginPresenter.THIRD_TYPE_QQ)) {
                    mNPresenter.qqLogin();
                } else if (mNPresenter.mThirdLoginType.equals(BaseLoginPresenter.THIRD_TYPE_WECHAT)) {
                    mNPresenter.wechatLogin();
                } else {
                    // The fields are read again when agree is clicked, and trimmed as on the direct
                    // path, rather than using the method's arguments.
                    String password = mPasswordEditText.getText().toString().trim();
                    String account = mAccountEditText.getText().toString().trim();
                    mNPresenter.accountLogin(account, password);
                }
                mNPresenter.isLogging = false;
            }
        };
        // Both handlers go to the presenter, which builds the dialog from its account content
        // model.
        mNPresenter.createPrivacyNewDialog(mNPresenter.createPrivacyDialogAccountContentModel(), refuseClick, agreeClick);
    }

    /**
     * Each privacy hook here only sends an account-panel tracking event.
     */
    @Override
    protected void privacyClick() {
        SdkManager.getInstance().sendAccountEvent("event_login_pass_window_privacy_click", "0", "");
    }

    @Override
    protected void privacyChecked() {
        SdkManager.getInstance().sendAccountEvent("event_login_pass_window_privacy_choose", "0", "");
    }

    private void refreshBottomLogin() {

        // For example, with SMS and WeChat enabled and QQ disabled, the strip shows and only
        // mQQLoginTypeRl is hidden. With none enabled, the strip goes and the spacer view appears.
        if (hasSmsLogin() || hasQQLogin()|| hasWechatLogin()) {
            // Only the parent and the spacer are null-checked; the three per-type containers must
            // exist in the layout.
            if(mLoginOthersParent!=null){
                mLoginOthersParent.setVisibility(View.VISIBLE);
            }
            if (!hasSmsLogin()) {
                // The per-type containers are only ever hidden here, never made visible again.
                mPhoneOrAccountLoginTypeRl.setVisibility(View.GONE);
            }
            if (!hasQQLogin()) {
                mQQLoginTypeRl.setVisibility(View.GONE);
            }
            if (!hasWechatLogin()) {
                mWechatTypeRl.setVisibility(View.GONE);
            }
        } else {
            if(mLoginOthersParent!=null){
                mLoginOthersParent.setVisibility(View.GONE);
            }
            if(mButtonMarginBottom!=null){
                mButtonMarginBottom.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    void createPresenter() {
        // This view is passed to the presenter as its AccountView.
        mNPresenter = new AccountPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return ResUtils.getLayoutId(getActivity(), "supreme_fragment_account_login_layout");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The window-close event is sent after the base class's onDestroy returns.
        SdkManager.getInstance().sendAccountEvent("event_login_pass_window_shut", "0", "");
    }
}
