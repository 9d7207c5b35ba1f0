/*
 * Runs the phone-number login dialog. It checks the typed number, makes both the SMS-code request
 * and the QQ/WeChat buttons wait on the privacy checkbox, and hands the actual work to the
 * PhoneCodePresenter built in createPresenter. initChildView looks up every widget by resource
 * name, then marks the last-used login type, hides unavailable bottom options and wires listeners
 * last, because the listeners use the fields looked up before them. While privacy is unchecked,
 * the chosen action is remembered and replayed from the privacy dialog's confirm callback.
 * Opening, closing and the privacy hooks each send an account event through SdkManager.
 */
package com.fenletix.supremesdk.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.PhoneOrCodeView;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.HistoryAccountModel;
import com.fenletix.supremesdk.model.LoginUserModel;
import com.fenletix.supremesdk.model.PrivacyContentModel;
import com.fenletix.supremesdk.presenter.BaseLoginPresenter;
import com.fenletix.supremesdk.presenter.PhoneCodePresenter;

import java.util.List;

/**
 * 手机验证码登录
 */

public class PhoneCodeDialogView extends BaseLoginDialogView<PhoneOrCodeView, PhoneCodePresenter> implements PhoneOrCodeView {

    /**
     * Cleared on each openView; the get-code button and the privacy confirm callback both read its
     * current text.
     */
    private EditText mPhoneEditText;
    /**
     * Container whose background changeEditBackground switches into or out of the error look for
     * the phone field.
     */
    private LinearLayout mPhoneEditTextParent;

    //获取验证码
    private Button mGetCodeButton;

    //用户名图标(点击切换账号密码登录)
    private ImageView mAccountImage;

    /**
     * One marker per login type (account, QQ, WeChat); showPreLoginType leaves at most one of them
     * visible.
     */
    private ImageView mShowFirstText;
    private ImageView mShowSecondText;
    private ImageView mShowThirdText;
    private View mLoginOtherTips;

    private View mLoginOthersContent;
    /**
     * Holds the alternative login options; refreshBottomLogin shows it only when at least one
     * option is available.
     */
    private View mLoginOthersParent;
    /**
     * Spacer views around the get-code button; refreshBottomLogin toggles them so the spacing
     * changes with whether the bottom options row is shown.
     */
    private View mButtonMarginTopSecond;

    private View mButtonMarginTop;
    private View mButtonMarginBottomSecond;
    private View mButtonMarginBottom;

    /**
     * One row per alternative login type; refreshBottomLogin hides each row on its own when that
     * type is unavailable.
     */
    private RelativeLayout mPhoneOrAccountLoginTypeRl;
    private RelativeLayout mQQLoginTypeRl;
    private RelativeLayout mWechatTypeRl;

    @Override
    public void init(View rootView) {
        super.init(rootView);
    }

    /**
     * Matches only a string of exactly eleven digits with nothing else, so "12345678901" is true
     * while a ten-digit string or one with a leading "+" is false; a null argument throws.
     */
    public boolean isMatch(String target){
        // 使用正则表达式判断字符串是否为11位数字
        return target.matches("^\\d{11}$");
    }

    @Override
    public void openView(){
        SdkManager.getInstance().sendAccountEvent("event_login_phone_window_show","0","");
        // The back arrow is only ever made visible here, never hidden, so it shows when the base
        // asks for it or when a stored auto-login history model exists.
        if (showBackImage()|| SdkActionDelegate.getAutoHistoryModel(getActivity())!=null) {
            mBackImageView.setVisibility(View.VISIBLE);
        }
        // The null check lets openView run before initChildView has looked up the field; otherwise
        // each open starts with an empty number.
        if (mPhoneEditText!= null) {
            mPhoneEditText.setText("");
        }
    }

    /**
     * Treats the last entry of the history list as the most recent login and shows only its
     * marker. For example, a history ending in a QQ entry leaves only the second marker visible;
     * an empty list or an unknown type hides all three. INVISIBLE keeps the markers' space in the
     * layout.
     */
    private void showPreLoginType() {
        List<HistoryAccountModel> list = SdkActionDelegate.getNewVersionHistory(getActivity());
        if (list.size() > 0) {
            HistoryAccountModel preLoginModel = list.get(list.size() - 1);
            if (preLoginModel.getType() == LoginUserModel.TYPE_ACCOUNT_LOGIN) {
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
        mPhoneEditText = view.findViewById(ResUtils.getId(getActivity(), "supreme_phone_number_edittext"));
        mPhoneEditTextParent = view.findViewById(ResUtils.getId(getActivity(), "supreme_phone_login_edit_parent_ll"));
        mGetCodeButton = view.findViewById(ResUtils.getId(getActivity(), "supreme_phone_login_button"));
        mAccountImage = view.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_first_history_image"));
        mAccountImage.setBackgroundResource(ResUtils.getDrawableId(getActivity(),"supreme_btn_account_img"));
        // mQQLoginButton and mWechatButton are inherited fields assigned here; initListener
        // dereferences them, so they must be set first.
        mQQLoginButton = view.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_second_history_image"));
        mWechatButton = view.findViewById(ResUtils.getId(getActivity(), "supreme_login_third_history_image"));
        mShowFirstText=view.findViewById(ResUtils.getId(getActivity(),"supreme_login_first_history_textview"));
        mShowSecondText=view.findViewById(ResUtils.getId(getActivity(),"supreme_login_second_history_textview"));
        mShowThirdText=view.findViewById(ResUtils.getId(getActivity(),"supreme_login_third_history_textview"));
        mLoginOtherTips=view.findViewById(ResUtils.getId(getActivity(),"supreme_phone_login_others_tips"));
        mLoginOthersContent=view.findViewById(ResUtils.getId(getActivity(),"supreme_phone_login_others_content"));
        mLoginOthersParent=view.findViewById(ResUtils.getId(getActivity(),"supreme_phone_login_others_parent"));
        mButtonMarginTop=view.findViewById(ResUtils.getId(getActivity(),"supreme_phone_login_button_margin_top_view"));
        mButtonMarginTopSecond=view.findViewById(ResUtils.getId(getActivity(),"supreme_phone_login_button_margin_top_second_view"));
        mButtonMarginBottom=view.findViewById(ResUtils.getId(getActivity(),"supreme_phone_login_button_margin_bottom_view"));
        mButtonMarginBottomSecond=view.findViewById(ResUtils.getId(getActivity(),"supreme_phone_login_button_margin_bottom_second_view"));
        mPhoneOrAccountLoginTypeRl = view.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_account_or_phone_history_image"));
        mQQLoginTypeRl = view.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_qq_history_image"));
        mWechatTypeRl = view.findViewById(ResUtils.getId(getActivity(), "supreme_choose_login_wechat_history_image"));

        // History markers and bottom-row visibility are set before listeners are attached.
        showPreLoginType();

        refreshBottomLogin();

        initListener();
    }

    private void initListener() {
        mQQLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With privacy unchecked the dialog opens and QQ is recorded as the pending type;
                // the type is read only when the dialog's confirm button is clicked, so setting it
                // after the call still takes effect.
                if (!mCheckedPrivacy) {
                    processPrivacyDialogClick(false);
                    mNPresenter.mThirdLoginType=BaseLoginPresenter.THIRD_TYPE_QQ;
                    return;
                }
                mNPresenter.qqLogin();
            }
        });

        mWechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same privacy gate as the QQ button, with WeChat recorded as the pending type.
                if (!mCheckedPrivacy) {
                    processPrivacyDialogClick(false);
                    mNPresenter.mThirdLoginType=BaseLoginPresenter.THIRD_TYPE_WECHAT;
                    return;
                }
                mNPresenter.wechatLogin();
            }
        });

        mAccountImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the account/password page after logging the click.
                SdkManager.getInstance().sendAccountEvent("event_login_pass_click","0","");
                showAccountPage();
            }
        });

        mGetCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty number, then the presenter's format check, then
                // privacy. Each failure stops the click, and the first two also mark the field red
                // with a toast. Only a number passing both checks reaches the privacy prompt, and
                // the code is requested only when privacy is already checked.
                String phoneNumber = mPhoneEditText.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(ResUtils.getString(getActivity(), "phone_login_number_null_tips_text"));
                    changeEditBackground(mPhoneEditTextParent, true);
                    return;
                }
                boolean isRight = mNPresenter.checkPhoneNumberIsRight(phoneNumber);
                if (!isRight) {
                    showToast(ResUtils.getString(getActivity(), "phone_login_number_error_tips_text"));
                    changeEditBackground(mPhoneEditTextParent, true);
                    return;
                }

                if (!mCheckedPrivacy) {
                    processPrivacyDialogClick(true);
                    return;
                }

                SdkManager.getInstance().sendAccountEvent("event_login_phone_code_get","","");
                mNPresenter.getPhoneCode(phoneNumber);

            }
        });

        mPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error background set by a failed get-code click.
                changeEditBackground(mPhoneEditTextParent, false);
            }
        });
    }

    /**
     * Picks the phone or the account privacy text. The first listener's body is empty. The confirm
     * listener ticks the privacy checkbox and then replays the pending action: a code request with
     * the field's current text, or a QQ or WeChat login chosen by mThirdLoginType. Any other type
     * starts nothing. Either way the presenter's isLogging flag is set to false afterwards.
     */
    private void processPrivacyDialogClick(boolean isPhoneChoose) {
        PrivacyContentModel contentModel;
        if (isPhoneChoose) {
            contentModel = mNPresenter.createPrivacyDialogPhoneContentModel();
        } else {
            contentModel = mNPresenter.createPrivacyDialogAccountContentModel();
        }
        mNPresenter.createPrivacyNewDialog(contentModel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneCodeDialogView.this.mPrivacyCheckBox.setChecked(true);
                if (isPhoneChoose) {
                    mNPresenter.getPhoneCode(mPhoneEditText.getText().toString());
                } else {
                    if(mNPresenter.mThirdLoginType.equals(BaseLoginPresenter.THIRD_TYPE_QQ)){
                        mNPresenter.qqLogin();
                    }else if(mNPresenter.mThirdLoginType.equals(BaseLoginPresenter.THIRD_TYPE_WECHAT)){
                        mNPresenter.wechatLogin();
                    }

                }
                mNPresenter.isLogging = false;
            }
        });
    }

    /**
     * Base hook for a tap on the privacy text; here it only records an event.
     */
    @Override
    protected void privacyClick(){
        SdkManager.getInstance().sendAccountEvent("event_login_phone_privacy_click","","");
    }

    /**
     * Base hook for ticking the privacy checkbox; here it only records an event.
     */
    @Override
    protected void privacyChecked(){
        SdkManager.getInstance().sendAccountEvent("event_login_phone_privacy_choose","0","");
    }

    /**
     * If any alternative login exists, shows the options container, hides the second top spacer
     * and both bottom spacers, and removes each unavailable row. For example, with only WeChat
     * available the account and QQ rows become GONE. With none available, the container is hidden
     * and the second top spacer and first bottom spacer are shown instead.
     */
    private void refreshBottomLogin() {
        if (hasAccountLogin()||hasQQLogin()||hasWechatLogin()) {
            if(mLoginOthersParent!=null) {
                mLoginOthersParent.setVisibility(View.VISIBLE);
            }
            if(mButtonMarginTopSecond!=null) {
                mButtonMarginTopSecond.setVisibility(View.GONE);
            }
            if(mButtonMarginBottomSecond!=null) {
                mButtonMarginBottomSecond.setVisibility(View.GONE);
            }
            if(mButtonMarginBottom!=null) {
                mButtonMarginBottom.setVisibility(View.GONE);
            }
            if(!hasAccountLogin()) {
                mPhoneOrAccountLoginTypeRl.setVisibility(View.GONE);
            }
            if(!hasQQLogin()) {
                mQQLoginTypeRl.setVisibility(View.GONE);
            }
            if(!hasWechatLogin()) {
                mWechatTypeRl.setVisibility(View.GONE);
            }
        } else {
            if(mLoginOthersParent!=null) {
                mLoginOthersParent.setVisibility(View.GONE);
            }
            if(mButtonMarginTopSecond!=null) {
                mButtonMarginTopSecond.setVisibility(View.VISIBLE);
            }
            if(mButtonMarginBottom!=null) {
                mButtonMarginBottom.setVisibility(View.VISIBLE);
            }
            if(mButtonMarginBottomSecond!=null) {
                mButtonMarginBottomSecond.setVisibility(View.GONE);
            }
        }
    }

    @Override
    void createPresenter() {
        // The presenter gets this view as its PhoneOrCodeView and calls back into it.
        mNPresenter = new PhoneCodePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return ResUtils.getLayoutId(getActivity(), "supreme_fragment_phone_login_layout");
    }

    /**
     * 跳转到短信验证码输入页面
     */
    @Override
    public void goToSmsCodePage() {
        // View callback that moves on to the code-entry page through the base class's
        // showSmsCodePage.
        showSmsCodePage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The close event is sent after the base teardown has run.
        SdkManager.getInstance().sendAccountEvent("event_login_phone_window_shut","0","");
    }
}
