/*
 * Runs one-tap login in two hops: loginAuth asks the ShanYan SDK for a token, and loginWithToken
 * posts that token to the one-key login route. A zero return_code refreshes the cached user as a
 * ShanYan login; anything else reports failure with 1001 through loginCallBack. After each try,
 * refreshPhoneInfo fetches the number again, writes it into the shared SupremeLoginCachesModel and
 * shows it on the view, so the page is ready for the next tap.
 */
package com.fenletix.supremesdk.presenter;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;
import com.fenletix.supremesdk.common.HttpHelper;
import com.fenletix.supremesdk.common.Logger;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.PackNetCallBack;
import com.fenletix.supremesdk.listener.ShanYanView;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.LoginUserModel;
import com.fenletix.supremesdk.model.SupremeLoginCachesModel;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One-tap login: ShanYan turns the prefetched SIM number into a one-use token, which the back-end
 * exchanges for a login. A token is used up by a try, so the number is fetched again afterwards
 * for the next one.
 */
public class ShanYanPresenter extends BaseLoginPresenter<ShanYanView> {
    private static final String ONE_KEY_LOGIN_ROUTE = "/authen/oneKeyLogin.json";

    public ShanYanPresenter(ShanYanView mView) {
        super(mView);
    }

    public void shanYanLogin() {
        // Same guard as the other login pages: while a login is running, a tap only shows the
        // fast-click notice.
        if (isLogging) {
            showFastClick();
            return;
        }
        isLogging = true;
        mView.startLoading();
        OneKeyLoginManager.getInstance().loginAuth(new LoginAuthListener() {
            @Override
            public void getToken(int code, String result) {
                // The token stays empty unless code is 1000 and result is JSON with a token field,
                // because optString returns "" for a missing field. A missing token, unparsable
                // JSON and any other code therefore all take the failure path below.
                String token = "";
                if (code == 1000) {
                    try {
                        token = new JSONObject(result).optString("token");
                    } catch (JSONException e) {
                        Logger.showLogI("shan yan token parse json exception");
                    }
                }
                if (token.isEmpty()) {
                    loginCallBack(1001, ResUtils.getString(getActivity(), "shanyan_login_get_token_failed"));
                    // The raw SDK result, not a parsed message, is sent with the failure event.
                    SdkManager.getInstance().sendAccountEvent("event_login_oneclick", "1", result);
                    // The token attempt is over, so the number is fetched again before returning,
                    // ready for the next tap.
                    refreshPhoneInfo();
                    return;
                }
                loginWithToken(token);
            }
        });
    }

    private void loginWithToken(String token) {
        Map<String, String> params = createLoginParams();
        params.put("token", token);
        HttpHelper.getInstance().postLoginRequest(ONE_KEY_LOGIN_ROUTE, params, new PackNetCallBack() {
            @Override
            public void success(JSONObject object) throws JSONException {
                if (object.has("return_code") && object.getInt("return_code") == 0) {
                    JSONObject data = object.getJSONObject("data");
                    SdkManager.getInstance().sendAccountEvent("event_login_oneclick", "0", data.toString());
                    refreshCacheUserModelAndIsGoToRealNamePage(data, LoginUserModel.TYPE_SHAN_YAN_LOGIN);
                } else {
                    String message = object.getString("return_message");
                    int status = object.getInt("return_code");
                    loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(message, status));
                    SdkManager.getInstance().sendAccountEvent("event_login_oneclick", "1", message);
                }
                // Runs after both outcomes of a parsed answer, so the page gets a fresh number
                // once the server has used the token.
                refreshPhoneInfo();
            }

            @Override
            public void failed(int status, String msg) {
                loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(msg, status));
                SdkManager.getInstance().sendAccountEvent("event_login_oneclick", "1", msg);
                // A network failure also used up the try, so the number is fetched again here too.
                refreshPhoneInfo();
            }
        });
    }

    /** Prefetches the number again and shows it with the carrier's terms. */
    private void refreshPhoneInfo() {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                // Only code 1022 is treated as a usable answer; any other code is logged, and the
                // cached number and the view stay as they were.
                if (code != 1022) {
                    Logger.showLogI("shan yan get phone failed" + result);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    SupremeLoginCachesModel caches = SdkManager.getInstance().getLoginCachesModel();
                    // optString stores "" for a missing field, so the view can be handed an empty
                    // number, name or url.
                    caches.setShanYanNumber(json.optString("number"));
                    caches.setShanYanName(json.optString("protocolName"));
                    caches.setShanYanUrl(json.optString("protocolUrl"));
                    // The view is fed from the cache just written, so the page and later readers
                    // of SupremeLoginCachesModel see the same values.
                    mView.getPhoneNumber(caches.getShanYanNumber(), caches.getShanYanName(), caches.getShanYanUrl());
                } catch (JSONException e) {
                    Logger.showLogI("shan yan parse json exception");
                }
            }
        });
    }
}
