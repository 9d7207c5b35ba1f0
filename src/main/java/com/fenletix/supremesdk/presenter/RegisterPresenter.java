/*
 * Validates account input and sends the register request, turning the server's answer into the
 * same outcome a login produces. register sets the shared isLogging flag and the loading state
 * before posting. A zero return_code hands the returned data to
 * refreshCacheUserModelAndIsGoToRealNamePage as an account login; any other code, or a network
 * failure, goes to loginCallBack with 1001. Each outcome also sends an event_regist account event,
 * "0" with the data or "1" with the message.
 */
package com.fenletix.supremesdk.presenter;

import com.fenletix.supremesdk.common.HttpHelper;
import com.fenletix.supremesdk.listener.PackNetCallBack;
import com.fenletix.supremesdk.listener.RegisterView;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.LoginUserModel;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers an account at the register domain; a successful registration is also a login.
 */
public class RegisterPresenter extends BaseLoginPresenter<RegisterView> {
    private static final String REGISTER_ROUTE = "/authen/register.json";
    /** The server's return_code for an account name that is already taken. */
    public static final int ACCOUNT_EXISTS_CODE = -10511004;

    public RegisterPresenter(RegisterView mView) {
        super(mView);
    }

    /**
     * Only an ASCII letter counts as a first character: "a12" is true, while "1ab", "" and null
     * are false.
     */
    public boolean checkAccountFirstIsLetter(String account) {
        return account != null && account.matches("^[A-Za-z].*");
    }

    /** True when the text holds only letters and digits, false when it has anything else. */
    public boolean checkHasNoSpecialCharacter(String text) {
        // Null and the empty string are false because + needs at least one character, and letters
        // outside A-Z, such as accented ones, count as special.
        return text != null && text.matches("^[A-Za-z0-9]+$");
    }

    public void register(String account, String password) {
        // A second tap while a request is in flight only shows the fast-click notice, and no
        // second request is sent.
        if (isLogging) {
            showFastClick();
            return;
        }
        isLogging = true;
        mView.startLoading();

        Map<String, String> params = createLoginParams();
        params.put("inputUserId", account);
        params.put("password", password);
        HttpHelper.getInstance().postRegisterRequest(REGISTER_ROUTE, params, new PackNetCallBack() {
            @Override
            public void success(JSONObject object) throws JSONException {
                if (object.has("return_code") && object.getInt("return_code") == 0) {
                    JSONObject data = object.getJSONObject("data");
                    SdkManager.getInstance().sendAccountEvent("event_regist", "0", data.toString());
                    refreshCacheUserModelAndIsGoToRealNamePage(data, LoginUserModel.TYPE_ACCOUNT_LOGIN);
                } else {
                    String message = object.getString("return_message");
                    int status = object.getInt("return_code");
                    loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(message, status));
                    // The failure callback runs first, then the page marks the account field as
                    // already taken.
                    if (status == ACCOUNT_EXISTS_CODE) {
                        mView.showUserHasExistStatus();
                    }
                    SdkManager.getInstance().sendAccountEvent("event_regist", "1", message);
                }
            }

            @Override
            public void failed(int status, String msg) {
                loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(msg, status));
                SdkManager.getInstance().sendAccountEvent("event_regist", "1", msg);
            }
        });
    }
}
