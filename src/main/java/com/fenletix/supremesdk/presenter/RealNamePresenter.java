/*
 * Submits the name and ID number for the logged-in account, guarded so repeated taps wait for the
 * reply. A return_code of 0 has SdkActionDelegate rebuild the user model from the reply's data,
 * keeping the current login type, and completes the login with 1000 and that data. Any other
 * reply, or a network failure, reports 1001 through loginCallBack. Each outcome sends one
 * real-name result event.
 */
package com.fenletix.supremesdk.presenter;

import com.fenletix.supremesdk.common.HttpHelper;
import com.fenletix.supremesdk.listener.PackNetCallBack;
import com.fenletix.supremesdk.listener.RealNameView;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.LoginUserModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the name and ID number for the account that has just logged in (its tgt and sndaId). The
 * reply carries the login data again, now with the real-name status and age, and finishes the
 * login with 1000.
 */
public class RealNamePresenter extends BasePresenter<RealNameView> {
    private static final String REAL_NAME_ROUTE = "/authen/realNameAuth.json";

    public RealNamePresenter(RealNameView mView) {
        super(mView);
    }

    public void realNameLogin(String name, String idNumber) {
        if (isLogging) {
            showFastClick();
            return;
        }
        isLogging = true;
        mView.startLoading();

        // Read once, before the request; the same object supplies tgt and sndaId now and the login
        // type when the reply arrives.
        final LoginUserModel user = SdkManager.getInstance().getLoginModel();
        Map<String, String> params = new HashMap<>();
        params.putAll(mBaseMap);
        params.put("tgt", user.getTgt());
        params.put("sndaId", user.getSndaId());
        // The name and ID number are sent as given, with no checks here.
        params.put("realName", name);
        params.put("idCard", idNumber);
        HttpHelper.getInstance().postLoginRequest(REAL_NAME_ROUTE, params, new PackNetCallBack() {
            @Override
            public void success(JSONObject object) throws JSONException {
                if (object.has("return_code") && object.getInt("return_code") == 0) {
                    JSONObject data = object.getJSONObject("data");
                    // Runs before loginCallBack, so whatever it stores from the reply is in place
                    // when 1000 is sent.
                    SdkActionDelegate.parseLoginDataToUserModel(data, user.getType());
                    SdkManager.getInstance().sendBaseEvent("event_law_verified_confirm_result", "0", data.toString());
                    loginCallBack(1000, data.toString());
                } else {
                    String message = object.getString("return_message");
                    int status = object.getInt("return_code");
                    // The failure text comes from the server message and code; the event keeps the
                    // raw message.
                    loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(message, status));
                    SdkManager.getInstance().sendBaseEvent("event_law_verified_confirm_result", "1", message);
                }
            }

            @Override
            public void failed(int status, String msg) {
                // A network failure is reported the same way, with the HTTP helper's message and
                // status.
                loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(msg, status));
                SdkManager.getInstance().sendBaseEvent("event_law_verified_confirm_result", "1", msg);
            }
        });
    }
}
