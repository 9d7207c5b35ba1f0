/*
 * Posts a login SMS-code request for a phone number, guarded so a second tap waits for the first
 * reply. On return_code 0 it stores the number and the reply's checkCodeSessionKey in the login
 * cache, ends loading and moves to the SMS code page, which relies on that session. Any other
 * reply, or a network failure, ends in loginCallBack with 1001. Every outcome sends the same
 * account event, marked 0 or 1.
 */
package com.fenletix.supremesdk.presenter;

import com.fenletix.supremesdk.common.HttpHelper;
import com.fenletix.supremesdk.listener.PackNetCallBack;
import com.fenletix.supremesdk.listener.PhoneOrCodeView;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone page: asks for a login SMS code and, once it is sent, keeps the number and the code
 * session in the login cache for the SMS code page.
 */
public class PhoneCodePresenter extends BaseLoginPresenter<PhoneOrCodeView> {
    static final String SMS_CODE_ROUTER = "/authen/sendCode4login.json";
    /** "1": a code to log in with ("2" is the bind-phone code). */
    static final String SMS_TYPE_LOGIN = "1";

    public PhoneCodePresenter(PhoneOrCodeView mView) {
        super(mView);
    }

    /** 11 digits starting with 1. */
    public boolean checkPhoneNumberIsRight(String phone) {
        // The whole string must match; for example, 13800138000 passes, while +8613800138000 and
        // the ten-digit 1380013800 fail.
        return phone != null && phone.matches("^1\\d{10}$");
    }

    public void getPhoneCode(final String phone) {
        if (isLogging) {
            showFastClick();
            return;
        }
        // Set before the request; the success path clears it before moving to the next page.
        isLogging = true;
        mView.startLoading();

        Map<String, String> params = new HashMap<>();
        params.putAll(mBaseMap);
        // The number goes out as inputUserId, exactly as the caller passed it.
        params.put("inputUserId", phone);
        params.put("type", SMS_TYPE_LOGIN);
        HttpHelper.getInstance().postLoginRequest(SMS_CODE_ROUTER, params, new PackNetCallBack() {
            @Override
            public void success(JSONObject object) throws JSONException {
                if (object.has("return_code") && object.getInt("return_code") == 0) {
                    JSONObject data = object.getJSONObject("data");
                    isLogging = false;
                    SdkManager.getInstance().getLoginCachesModel().setPhoneNumber(phone);
                    // getString throws if the key is missing, so a successful reply without a
                    // session does not reach the code page.
                    SdkManager.getInstance().getLoginCachesModel().setSmsCodeSession(data.getString("checkCodeSessionKey"));
                    // The full reply text is the event detail, both on success and on a rejected
                    // request.
                    SdkManager.getInstance().sendAccountEvent("event_login_phone_code_send", "0", object.toString());
                    mView.endLoading();
                    mView.goToSmsCodePage();
                } else {
                    String message = object.getString("return_message");
                    int code = object.getInt("return_code");
                    // The message and code both go to showCodeOrMessage, whose result is the text
                    // sent with 1001.
                    loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(message, code));
                    SdkManager.getInstance().sendAccountEvent("event_login_phone_code_send", "1", object.toString());
                }
            }

            @Override
            public void failed(int status, String msg) {
                loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(msg, status));
                SdkManager.getInstance().sendAccountEvent("event_login_phone_code_send", "1", msg);
            }
        });
    }
}
