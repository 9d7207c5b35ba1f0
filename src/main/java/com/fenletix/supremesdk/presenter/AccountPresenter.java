/*
 * Runs an account login. accountLogin blocks repeat taps through the shared isLogging flag, builds
 * the common login fields plus the trimmed account and password, and posts them through
 * HttpHelper. A reply with return_code 0 is reported as a passed event and handed to
 * refreshCacheUserModelAndIsGoToRealNamePage, which either opens the real-name page or finishes
 * with 1000. Any other reply, or a network failure, finishes with 1001 and a failed event.
 */
package com.fenletix.supremesdk.presenter;

import com.fenletix.supremesdk.common.HttpHelper;
import com.fenletix.supremesdk.listener.AccountView;
import com.fenletix.supremesdk.listener.PackNetCallBack;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.LoginUserModel;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account and password login from the account page.
 */
public class AccountPresenter extends BaseLoginPresenter<AccountView> {
    private static final String ACCOUNT_LOGIN_ROUTE = "/authen/staticLogin.json";

    public AccountPresenter(AccountView mView) {
        super(mView);
    }

    public void accountLogin(String account, String password) {
        if (isLogging) {
            showFastClick();
            return;
        }
        // Set before the request goes out, so a tap while it is in flight only shows the
        // fast-click notice.
        isLogging = true;
        mView.startLoading();

        Map<String, String> params = createLoginParams();
        // Trimming keeps a stray space typed around the account or password from reaching the
        // server.
        params.put("inputUserId", account.trim());
        params.put("password", password.trim());

        HttpHelper.getInstance().postLoginRequest(ACCOUNT_LOGIN_ROUTE, params, new PackNetCallBack() {
            @Override
            public void success(JSONObject object) throws JSONException {
                if (object.has("return_code") && object.getInt("return_code") == 0) {
                    JSONObject data = object.getJSONObject("data");
                    SdkManager.getInstance().sendAccountEvent("event_login_pass", "0", data.toString());
                    refreshCacheUserModelAndIsGoToRealNamePage(data, LoginUserModel.TYPE_ACCOUNT_LOGIN);
                } else {
                    String message = object.getString("return_message");
                    int status = object.getInt("return_code");
                    loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(message, status));
                    SdkManager.getInstance().sendAccountEvent("event_login_pass", "1", message);
                }
            }

            @Override
            public void failed(int status, String msg) {
                loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(msg, status));
                SdkManager.getInstance().sendAccountEvent("event_login_pass", "1", msg);
            }
        });
    }
}
