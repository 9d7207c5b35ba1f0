/*
 * Handles the SMS code page, whose state lives in SdkManager's login caches model: the phone
 * number cached earlier and the code session key that getPhoneCode replaces on each successful
 * resend. codeLogin sends that number, the typed code and the current session key, so a resend
 * must finish before a login with the new code can match it. Both requests share the base
 * isLogging flag, which blocks one while the other runs. mShowTime tells the page, right after
 * getPhoneCode returns, whether to start its resend countdown.
 */
package com.fenletix.supremesdk.presenter;

import android.text.TextUtils;

import com.fenletix.supremesdk.common.HttpHelper;
import com.fenletix.supremesdk.listener.PackNetCallBack;
import com.fenletix.supremesdk.listener.PhoneOrCodeView;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.LoginUserModel;
import com.fenletix.supremesdk.model.SupremeLoginCachesModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SMS code page: logs in with the number and code session the phone page cached, and resends the
 * code to that number.
 */
public class SmsCodePresenter extends BaseLoginPresenter<PhoneOrCodeView> {
    private static final String SMS_CODE_LOGIN_ROUTER = "/authen/smsCodeLogin.json";

    /** Whether the last getPhoneCode call sent a request, so the page restarts its countdown. */
    private boolean mShowTime = false;

    public SmsCodePresenter(PhoneOrCodeView mView) {
        super(mView);
    }

    public boolean isShowTime() {
        return mShowTime;
    }

    /** Resends the code to the cached number; the new session replaces the old one. */
    public void getPhoneCode() {
        // Reset first, so any early return below reports no countdown.
        mShowTime = false;
        final String phone = SdkManager.getInstance().getLoginCachesModel().getPhoneNumber();
        // When busy or without a cached number, the call returns silently, with no fast-click
        // notice and no countdown.
        if (isLogging || TextUtils.isEmpty(phone)) {
            return;
        }
        isLogging = true;
        // Set when the request is sent, not when it succeeds, so the countdown starts even if the
        // server later refuses.
        mShowTime = true;

        // Built from mBaseMap rather than createLoginParams, since this request only asks for a
        // code to be sent.
        Map<String, String> params = new HashMap<>();
        params.putAll(mBaseMap);
        params.put("inputUserId", phone);
        params.put("type", PhoneCodePresenter.SMS_TYPE_LOGIN);
        HttpHelper.getInstance().postLoginRequest(PhoneCodePresenter.SMS_CODE_ROUTER, params, new PackNetCallBack() {
            @Override
            public void success(JSONObject object) throws JSONException {
                // Neither branch goes on to loginCallBack, so the flag is cleared here; otherwise
                // a later resend would return silently and codeLogin would only show the
                // fast-click notice.
                isLogging = false;
                if (object.has("return_code") && object.getInt("return_code") == 0) {
                    JSONObject data = object.getJSONObject("data");
                    // The new key replaces the cached one, so codeLogin pairs the typed code with
                    // the most recently sent SMS.
                    SdkManager.getInstance().getLoginCachesModel().setSmsCodeSession(data.getString("checkCodeSessionKey"));
                    SdkManager.getInstance().sendAccountEvent("event_login_phone_code_send", "0", object.toString());
                } else {
                    String message = object.getString("return_message");
                    int code = object.getInt("return_code");
                    // Failures show a toast and leave the page open, whereas codeLogin reports its
                    // failures through loginCallBack.
                    SdkManager.getInstance().showToast(getActivity(), SdkActionDelegate.showCodeOrMessage(message, code));
                    SdkManager.getInstance().sendAccountEvent("event_login_phone_code_send", "1", object.toString());
                }
            }

            @Override
            public void failed(int status, String msg) {
                isLogging = false;
                SdkManager.getInstance().showToast(getActivity(), SdkActionDelegate.showCodeOrMessage(msg, status));
                SdkManager.getInstance().sendAccountEvent("event_login_phone_code_send", "1", msg);
            }
        });
    }

    public void codeLogin(String code) {
        if (isLogging) {
            showFastClick();
            return;
        }
        isLogging = true;
        mView.startLoading();

        SupremeLoginCachesModel caches = SdkManager.getInstance().getLoginCachesModel();
        Map<String, String> params = createLoginParams();
        // The number and session come from the cache, so codeLogin sends whatever session the last
        // successful send stored.
        params.put("inputUserId", caches.getPhoneNumber());
        params.put("checkCode", code);
        params.put("checkCodeSessionKey", caches.getSmsCodeSession());
        HttpHelper.getInstance().postLoginRequest(SMS_CODE_LOGIN_ROUTER, params, new PackNetCallBack() {
            @Override
            public void success(JSONObject object) throws JSONException {
                if (object.has("return_code") && object.getInt("return_code") == 0) {
                    JSONObject data = object.getJSONObject("data");
                    SdkManager.getInstance().sendAccountEvent("event_login_phone_code", "0", data.toString());
                    refreshCacheUserModelAndIsGoToRealNamePage(data, LoginUserModel.TYPE_PHONE_LOGIN);
                } else {
                    String message = object.getString("return_message");
                    int status = object.getInt("return_code");
                    loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(message, status));
                    SdkManager.getInstance().sendAccountEvent("event_login_phone_code", "1", message);
                }
            }

            @Override
            public void failed(int status, String msg) {
                loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(msg, status));
                SdkManager.getInstance().sendAccountEvent("event_login_phone_code", "1", msg);
            }
        });
    }
}
