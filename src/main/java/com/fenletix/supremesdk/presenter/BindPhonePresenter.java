/*
 * Runs a two-step phone binding. getPhoneCode asks the server for an SMS code and keeps the
 * returned session key. bindPhone then sends that key with the entered code, the device model and
 * the logged-in user's tgt and sndaId. Both steps share the isLogging guard from the base class.
 * Every failure is reported to loginCallBack as 3001 and a successful bind as 3000, with an
 * account event sent either way.
 */
package com.fenletix.supremesdk.presenter;

import android.os.Build;

import com.fenletix.supremesdk.common.HttpHelper;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.BindPhoneView;
import com.fenletix.supremesdk.listener.PackNetCallBack;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {
    private static final String SMS_CODE_ROUTER = "/authen/sendCode4login.json";
    private static final String BIND_PHONE_ROUTER = "/authen/bindPhoneValidCode.json";

    /**
     * Session key from the last successful code request; bindPhone sends it as
     * checkCodeSessionKey, so it stays null unless getPhoneCode has succeeded first.
     */
    private String mSmsCodeSession;

    public BindPhonePresenter(BindPhoneView mView) {
        super(mView);
    }

    /**
     * A second call while any request of this presenter is running only shows the fast-click toast
     * and sends nothing.
     */
    public void getPhoneCode(String phone) {
        if (isLogging) {
            showFastClick();
            return;
        }

        isLogging = true;
        mView.startLoading();

        Map<String, String> params = new HashMap<>();
        params.putAll(mBaseMap);
        params.put("inputUserId", phone);
        params.put("type", "2");
        // The account event is tagged "0" on success and "1" on any error; server errors send the
        // full response, while network failures send only the message.
        HttpHelper.getInstance().postLoginRequest(SMS_CODE_ROUTER, params, new PackNetCallBack() {
            @Override
            public void success(JSONObject object) throws JSONException {
                // Only this success branch clears isLogging and ends loading directly. The failure
                // paths do both through loginCallBack.
                if (object.has("return_code") && object.getInt("return_code") ==0) {

                    JSONObject data = object.getJSONObject("data");

                    isLogging = false;
                    mView.endLoading();
                    mSmsCodeSession = data.getString("checkCodeSessionKey");
                    SdkManager.getInstance().sendAccountEvent("event_bind_phone_window_getcode", "0", object.toString());
                } else {
                    String message = object.getString("return_message");
                    int code = object.getInt("return_code");
                    // Code 3001 falls into loginCallBack's generic branch, which ends loading,
                    // forwards the error to the game, shows it as a toast and clears the login
                    // cache.
                    loginCallBack(3001, SdkActionDelegate.showCodeOrMessage(message, code));
                    SdkManager.getInstance().sendAccountEvent("event_bind_phone_window_getcode", "1", object.toString());
                }
            }

            @Override
            public void failed(int status, String msg) {
                loginCallBack(3001, SdkActionDelegate.showCodeOrMessage(msg, status));
                SdkManager.getInstance().sendAccountEvent("event_bind_phone_window_getcode", "1", msg);
            }
        });
    }

    /**
     * Reads tgt and sndaId from the current login model at call time, so a user must already be
     * logged in; the check code goes with the session key saved by getPhoneCode.
     */
    public void bindPhone(String phone, String code) {
        if (isLogging) {
            showFastClick();
            return;
        }

        isLogging = true;
        mView.startLoading();

        Map<String, String> params = new HashMap<>();
        params.putAll(mBaseMap);
        params.put("mobile", phone);
        params.put("MobileType", Build.MODEL); //设备型号
        params.put("tgt", SdkManager.getInstance().getLoginModel().getTgt());
        params.put("sndaId", SdkManager.getInstance().getLoginModel().getSndaId());
        params.put("checkCode", code);
        params.put("checkCodeSessionKey", mSmsCodeSession);

        HttpHelper.getInstance().postLoginRequest(BIND_PHONE_ROUTER, params, new PackNetCallBack() {
            @Override
            public void success(JSONObject object) throws JSONException {
                // A successful bind goes to loginCallBack as 3000, which dismisses the login
                // dialog and shows the localized bind_phone_success text before forwarding it to
                // the game.
                if (object.has("return_code") && object.getInt("return_code") ==0) {
                    //3000  bindPhone 成功
                    loginCallBack(3000, ResUtils.getString(mActivity, "bind_phone_success"));
                    SdkManager.getInstance().sendAccountEvent("event_bind_phone", "0", object.toString());
                } else {
                    //3001出错
                    String message = object.getString("return_message");
                    int status = object.getInt("return_code");
                    loginCallBack(3001, SdkActionDelegate.showCodeOrMessage(message, status));
                    SdkManager.getInstance().sendAccountEvent("event_bind_phone", "1", message);
                }
            }

            @Override
            public void failed(int status, String msg) {
                loginCallBack(3001, SdkActionDelegate.showCodeOrMessage(msg, status));
                SdkManager.getInstance().sendAccountEvent("event_bind_phone", "1", msg);
            }
        });
    }
}
