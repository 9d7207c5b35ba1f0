/*
 * Picks which dialog class name to open from a view type string and a set of login switches.
 * parseLoginConfig fills the shared LoginSwitchModel from a JSON config. getViewClassName then
 * reads the view type and, for the login type, the logout flag and those switches to choose among
 * the account, phone-code, history and ShanYan views. setViewType, setLogoutCall and
 * parseLoginConfig must run before getViewClassName for their values to count; until then the
 * model's defaults apply.
 */
package com.fenletix.supremesdk.manager;

import android.text.TextUtils;

import com.fenletix.core.util.fastjson.JSON;
import com.fenletix.supremesdk.model.LoginSwitchModel;
import com.fenletix.supremesdk.model.SdkLoginConfigModel;
import com.fenletix.supremesdk.view.activity.AccountDialogView;
import com.fenletix.supremesdk.view.activity.BindPhoneDialogView;
import com.fenletix.supremesdk.view.activity.HistoryDialogView;
import com.fenletix.supremesdk.view.activity.PayCodeDialogView;
import com.fenletix.supremesdk.view.activity.PayDialogView;
import com.fenletix.supremesdk.view.activity.PhoneCodeDialogView;
import com.fenletix.supremesdk.view.activity.RealNameDialogView;
import com.fenletix.supremesdk.view.activity.RegisterDialogView;
import com.fenletix.supremesdk.view.activity.ShanYanDialogView;
import com.fenletix.supremesdk.view.activity.SmsCodeDialogView;

public class ViewManager {

    public static final String VIEW_TYPE_BIND = "bind";
    public static final String VIEW_TYPE_LOGIN = "login";
    public static final String VIEW_TYPE_PAY = "pay";
    public static final String VIEW_TYPE_REAL_NAME = "real_name";
    private boolean isLogoutCall = false;
    private boolean isFirstHistoryView = false;
    private boolean isShanYanConfigSuccess = false;
    private boolean isRealNameOpen = true;
    private String mViewType;

    /**
     * Canonical names of the dialog classes; getViewClassName returns these strings rather than
     * Class objects.
     */
    public static final String ACCOUNT_CLASS_NAME = AccountDialogView.class.getCanonicalName();
    public static final String PHONE_CODE_CLASS_NAME = PhoneCodeDialogView.class.getCanonicalName();
    public static final String REGISTER_CLASS_NAME = RegisterDialogView.class.getCanonicalName();
    public static final String REAL_NAME_CLASS_NAME = RealNameDialogView.class.getCanonicalName();
    public static final String SMS_CODE_CLASS_NAME = SmsCodeDialogView.class.getCanonicalName();
    public static final String HISTORY_CLASS_NAME = HistoryDialogView.class.getCanonicalName();
    public static final String SHAN_YAN_CLASS_NAME = ShanYanDialogView.class.getCanonicalName();
    public static final String PAY_CLASS_NAME = PayDialogView.class.getCanonicalName();
    public static final String PAY_CODE_CLASS_NAME = PayCodeDialogView.class.getCanonicalName();
    public static final String BIND_PHONE_CLASS_NAME = BindPhoneDialogView.class.getCanonicalName();

    /**
     * Starts with LoginSwitchModel defaults and is changed in place by parseLoginConfig.
     * setLoginSwitchModel can replace it, and showAccountPage and showPhoneCodePage return false
     * when it is null.
     */
    private LoginSwitchModel mLoginSwitchModel = new LoginSwitchModel();

    /**
     * Priority order: a logout call comes first and returns the history view, then ShanYan if it
     * is configured and enabled, then the phone-code page. Anything else falls back to the account
     * page, including password ranking first, a sort tie or both methods closed.
     */
    private String getLoginView() {
        if (isLogoutCall) {
            return HISTORY_CLASS_NAME;
        }
        if (isShanYanOpen()) {
            return SHAN_YAN_CLASS_NAME;
        }

        if (showPhoneCodePage()) {
            return PHONE_CODE_CLASS_NAME;
        }

        return ACCOUNT_CLASS_NAME;
    }

    /**
     * True only when the ShanYan configuration succeeded and the server enabled free login; both
     * flags start false, so this stays false until both are set.
     */
    public boolean isShanYanOpen() {
        return mLoginSwitchModel.isShanYanConfigSuccess && mLoginSwitchModel.isFreeLoginOpen();
    }

    /**
     * A null or empty type, or any type not matched below, yields the account view; only the login
     * type consults the switches.
     */
    public String getViewClassName() {
        if (TextUtils.isEmpty(mViewType)) {
            return ACCOUNT_CLASS_NAME;
        }
        switch (mViewType) {
            case VIEW_TYPE_REAL_NAME:
                return REAL_NAME_CLASS_NAME;
            case VIEW_TYPE_PAY:
                return PAY_CLASS_NAME;
            case VIEW_TYPE_BIND:
                return BIND_PHONE_CLASS_NAME;
            case VIEW_TYPE_LOGIN:
                return getLoginView();
            default:
                return ACCOUNT_CLASS_NAME;
        }
    }

    public boolean isFirstHistoryView() {
        return isFirstHistoryView;
    }

    public void setFirstHistoryView(boolean firstHistoryView) {
        isFirstHistoryView = firstHistoryView;
    }

    /**
     * Example: password open with sort 1 and SMS open with sort 2 gives true. With equal sorts it
     * is true only if SMS is closed.
     */
    public boolean showAccountPage() {
        if (mLoginSwitchModel == null) {
            return false;
        }
        boolean isPwdLoginOpen = mLoginSwitchModel.isPwdLoginOpen();
        boolean isSmsLoginOpen = mLoginSwitchModel.isSmsLoginOpen();

        if (isPwdLoginOpen && !isSmsLoginOpen) {
            return true;
        }

        return isPwdLoginOpen && isSmsLoginOpen && mLoginSwitchModel.getPwdLoginSort() < mLoginSwitchModel.getSmsLoginSort();
    }

    /**
     * Mirrors showAccountPage with the comparison reversed, so with both methods open and equal
     * sorts both methods return false.
     */
    public boolean showPhoneCodePage() {
        if (mLoginSwitchModel == null) {
            return false;
        }
        boolean isPwdLoginOpen = mLoginSwitchModel.isPwdLoginOpen();
        boolean isSmsLoginOpen = mLoginSwitchModel.isSmsLoginOpen();

        if (!isPwdLoginOpen && isSmsLoginOpen) {
            return true;
        }
        return isPwdLoginOpen && isSmsLoginOpen && mLoginSwitchModel.getPwdLoginSort() > mLoginSwitchModel.getSmsLoginSort();
    }

    /**
     * Returns without changes if parsing yields no object or no data. Each missing section leaves
     * the earlier switch values in place.
     */
    public void parseLoginConfig(String dataJson) {
        SdkLoginConfigModel sdkLoginConfigModel = JSON.parseObject(dataJson, SdkLoginConfigModel.class);

        if (sdkLoginConfigModel == null || sdkLoginConfigModel.data == null) {
            return;
        }
        if (sdkLoginConfigModel.data.free != null) {
            // Here a login value of 0 means the method is enabled, while realname below is enabled
            // by 1.
            mLoginSwitchModel.setFreeLoginOpen(sdkLoginConfigModel.data.free.login == 0);
        }

        mLoginSwitchModel.setRealNameOpen(sdkLoginConfigModel.data.realname == 1);

        if (sdkLoginConfigModel.data.sms != null) {
            mLoginSwitchModel.setSmsLoginSort(sdkLoginConfigModel.data.sms.sort);
            mLoginSwitchModel.setSmsLoginOpen(sdkLoginConfigModel.data.sms.login == 0);
        }
        if (sdkLoginConfigModel.data.pwd != null) {
            mLoginSwitchModel.setPwdLoginSort(sdkLoginConfigModel.data.pwd.sort);
            mLoginSwitchModel.setPwdLoginOpen(sdkLoginConfigModel.data.pwd.login == 0);
            mLoginSwitchModel.setRegisterOpen(sdkLoginConfigModel.data.pwd.reg == 0);
        }
        if (sdkLoginConfigModel.data.loginconfig != null) {
            // Ids are compared as strings. Only entries whose id reads 312 or 313 change the QQ or
            // WeChat switch, and other entries are ignored. A later duplicate id overwrites an
            // earlier one.
            for (int i = 0; i < sdkLoginConfigModel.data.loginconfig.size(); i++) {
                SdkLoginConfigModel.DataDTO.LoginconfigDTO loginconfigDTO = sdkLoginConfigModel.data.loginconfig.get(i);
                if (String.valueOf(loginconfigDTO.id).equals("312")) {
                    mLoginSwitchModel.setQQLoginOpen(loginconfigDTO.login == 0);
                } else if (String.valueOf(loginconfigDTO.id).equals("313")) {
                    mLoginSwitchModel.setWechatLoginOpen(loginconfigDTO.login == 0);
                }
            }
        }
    }

    public boolean isLogoutCall() {
        return isLogoutCall;
    }

    /**
     * Must be set before getViewClassName so that the login type resolves to the history view.
     */
    public void setLogoutCall(boolean logoutCall) {
        isLogoutCall = logoutCall;
    }

    public LoginSwitchModel getLoginSwitchModel() {
        return mLoginSwitchModel;
    }

    public void setLoginSwitchModel(LoginSwitchModel loginSwitchModel) {
        this.mLoginSwitchModel = loginSwitchModel;
    }

    public String getViewType() {
        return mViewType;
    }

    public void setViewType(String viewType) {
        this.mViewType = viewType;
    }
}
