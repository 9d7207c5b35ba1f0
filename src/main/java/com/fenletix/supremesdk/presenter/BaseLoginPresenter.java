/*
 * Gives every login page presenter the same login machinery. Each login path first checks the
 * shared isLogging flag, sets it and shows loading, then gets a credential (a QQ token or a WeChat
 * code) and posts it with createLoginParams through HttpHelper. Every successful reply goes
 * through refreshCacheUserModelAndIsGoToRealNamePage, which stores the user and then either opens
 * the real-name page or reports 1000. Failures report 1001 through loginCallBack. The privacy
 * helpers build the clickable agreement line from a PrivacyContentModel and show the consent
 * dialog.
 */
package com.fenletix.supremesdk.presenter;

import android.content.Intent;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.fenletix.core.util.env.pool.EnvPool;
import com.fenletix.supremesdk.common.HttpHelper;
import com.fenletix.supremesdk.common.Logger;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.common.Utils;
import com.fenletix.supremesdk.listener.BaseLoginView;
import com.fenletix.supremesdk.listener.PackNetCallBack;
import com.fenletix.supremesdk.listener.SupremeCallBack;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.LoginUserModel;
import com.fenletix.supremesdk.model.PrivacyContentModel;
import com.fenletix.supremesdk.model.SupremeLoginCachesModel;
import com.fenletix.supremesdk.third.SdkWechatManager;
import com.fenletix.supremesdk.view.activity.BaseLoginDialogView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared by the login pages: QQ and WeChat login, the privacy text and consent dialog, and the
 * step every successful login ends with (refreshCacheUserModelAndIsGoToRealNamePage).
 */
public abstract class BaseLoginPresenter<T extends BaseLoginView> extends BasePresenter<T> {
    private static final String THIRD_LOGIN_ROUTE = "/authen/thirdLogin.json";
    /**
     * Sent as thirdPartyId, and also used below to choose the event name and the user type of a
     * third-party login.
     */
    public static final String THIRD_TYPE_QQ = "312";
    public static final String THIRD_TYPE_WECHAT = "313";

    /**
     * The third-party login ("312" QQ, "313" WeChat) a page resumes after the privacy dialog is
     * agreed to; empty when none is pending.
     */
    public String mThirdLoginType = "";

    /**
     * Held so that onActivityResult can hand QQ's result to the listener that started the login;
     * it is null until qqLogin passes its checks.
     */
    private IUiListener mQQListener;

    public BaseLoginPresenter(T mView) {
        super(mView);
    }

    /**
     * The request fields every login call sends, on top of mBaseMap.
     */
    protected Map<String, String> createLoginParams() {
        // A new map on each call; mBaseMap goes in first, so any of the keys below replaces a
        // same-named entry from it.
        Map<String, String> params = new HashMap<>();
        params.putAll(mBaseMap);
        params.put("productId", "");
        params.put("productVersion", Utils.getVerName(getActivity()));
        params.put("version", "21");
        params.put("locale", "zh_CN");
        params.put("tag", "20");
        params.put("frameType", "3");
        params.put("autoLoginFlag", "1");
        params.put("authenSource", "1");
        params.put("supremesdk", "1");
        params.put("Gversion", "23");
        params.put("deviceID", EnvPool.getInstance().getStringEnv("device_id", ""));
        params.put("OSType", "android");
        params.put("OSVersion", Build.VERSION.RELEASE);
        params.put("MobileType", Utils.getDeviceType());
        params.put("sdkType", "supremesdk");
        params.put("SdkVersion", SdkManager.getInstance().getSdkVersion());
        return params;
    }

    /**
     * Stores the login reply as the current user (type: LoginUserModel.TYPE_*, 0 lets the reply
     * decide). A reply with RealNameStatus 0 opens the real-name page while real-name checking is
     * switched on; otherwise the login is finished with 1000 and the reply as message.
     */
    public void refreshCacheUserModelAndIsGoToRealNamePage(JSONObject data, int type) {
        // The user is stored before the real-name check, so the user model is current even when
        // the login pauses for the real-name page.
        SdkActionDelegate.parseLoginDataToUserModel(data, type);
        boolean realNameOpen = SdkManager.getInstance().getViewManager().getLoginSwitchModel().isRealNameOpen();
        // Only an explicit 0 opens the page: with checking on, RealNameStatus 0 goes to real-name,
        // while 1 or a missing key (optInt default 1) finishes with 1000.
        if (realNameOpen && data.optInt("RealNameStatus", 1) == 0) {
            // loginCallBack is skipped on this path, so the flag and the loading view are reset
            // here by hand.
            isLogging = false;
            mView.endLoading();
            mView.showRealNamePage();
            return;
        }
        loginCallBack(1000, data.toString());
    }

    public void qqLogin() {
        if (isLogging) {
            showFastClick();
            return;
        }
        String appId = SdkManager.getInstance().getConfig().getQqAppId();
        // Returns before isLogging is set or loading is shown, so the page stays usable and
        // nothing reaches the game callback.
        if (TextUtils.isEmpty(appId)) {
            Logger.showLogI("check supreme qq login no appid");
            return;
        }
        isLogging = true;
        mView.startLoading();
        SdkManager.getInstance().sendAccountEvent("event_login_qq_click", "0", "");
        mQQListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // An answer that is not a JSONObject becomes an empty object, so optString sends
                // "" for the token and openid and the server decides.
                JSONObject answer = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
                Map<String, String> params = new HashMap<>();
                params.put("accessToken", answer.optString("access_token"));
                params.put("openId", answer.optString("openid"));
                thirdLogin(THIRD_TYPE_QQ, params);
            }

            @Override
            public void onError(UiError error) {
                thirdLoginFailed(THIRD_TYPE_QQ, "supreme_login_third_failed", error.errorCode + ":" + error.errorMessage);
            }

            @Override
            public void onCancel() {
                thirdLoginFailed(THIRD_TYPE_QQ, "supreme_login_third_cancel", "cancel");
            }
        };
        // The instance takes the application context while login takes the activity; QQ's answer
        // comes back through onActivityResult, which routes it to mQQListener.
        Tencent.createInstance(appId, getActivity().getApplicationContext()).login(getActivity(), "all", mQQListener);
    }

    public void wechatLogin() {
        if (isLogging) {
            showFastClick();
            return;
        }
        // Checked before isLogging is set, so a missing WeChat only shows a toast and the user can
        // pick another way.
        if (!SdkWechatManager.getInstance().isWechatInstalled()) {
            SdkManager.getInstance().showToast(getActivity(), ResUtils.getString(getActivity(), "pay_wechat_uninstall_state_login"));
            return;
        }
        isLogging = true;
        mView.startLoading();
        SdkManager.getInstance().sendAccountEvent("event_login_wechat_click", "0", "");
        boolean sent = SdkWechatManager.getInstance().login(new SupremeCallBack() {
            @Override
            public void onResult(int code, String msg) {
                // WeChat may deliver an answer twice; only the first one of an attempt counts.
                if (SdkWechatManager.getInstance().mWeChatCallBackCount > 0) {
                    return;
                }
                SdkWechatManager.getInstance().mWeChatCallBackCount++;
                // 1000 carries WeChat's auth code in msg, which thirdLogin exchanges; 1002 is a
                // cancel; any other code is a failure.
                if (code == 1000) {
                    Map<String, String> params = new HashMap<>();
                    params.put("code", msg);
                    thirdLogin(THIRD_TYPE_WECHAT, params);
                } else if (code == 1002) {
                    thirdLoginFailed(THIRD_TYPE_WECHAT, "supreme_login_third_cancel", msg);
                } else {
                    thirdLoginFailed(THIRD_TYPE_WECHAT, "supreme_login_third_failed", msg);
                }
            }
        });
        // A false return is treated as a failure at once, ending the attempt with 1001 through
        // thirdLoginFailed.
        if (!sent) {
            thirdLoginFailed(THIRD_TYPE_WECHAT, "supreme_login_third_failed", "wechat request not sent");
        }
    }

    /**
     * Exchanges the QQ token or WeChat code for a login at the third-party login domain.
     */
    private void thirdLogin(final String thirdPartyId, Map<String, String> thirdParams) {
        Map<String, String> params = createLoginParams();
        // The QQ token pair or WeChat code is added after the common fields, and thirdPartyId goes
        // in last so neither can overwrite it.
        params.putAll(thirdParams);
        params.put("thirdPartyId", thirdPartyId);
        // Any id other than "312" counts as WeChat, for both the event name and the stored user
        // type.
        final String event = THIRD_TYPE_QQ.equals(thirdPartyId) ? "event_login_qq" : "event_login_wechat";
        final int type = THIRD_TYPE_QQ.equals(thirdPartyId) ? LoginUserModel.TYPE_QQ_LOGIN : LoginUserModel.TYPE_WECHAT_LOGIN;
        HttpHelper.getInstance().postThirdLoginRequest(THIRD_LOGIN_ROUTE, params, new PackNetCallBack() {
            @Override
            public void success(JSONObject object) throws JSONException {
                // Same reply handling as account login: code 0 stores the user, and any other code
                // reports 1001 with the server's message.
                if (object.has("return_code") && object.getInt("return_code") == 0) {
                    JSONObject data = object.getJSONObject("data");
                    SdkManager.getInstance().sendAccountEvent(event, "0", data.toString());
                    refreshCacheUserModelAndIsGoToRealNamePage(data, type);
                } else {
                    String message = object.getString("return_message");
                    int status = object.getInt("return_code");
                    loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(message, status));
                    SdkManager.getInstance().sendAccountEvent(event, "1", message);
                }
            }

            @Override
            public void failed(int status, String msg) {
                loginCallBack(1001, SdkActionDelegate.showCodeOrMessage(msg, status));
                SdkManager.getInstance().sendAccountEvent(event, "1", msg);
            }
        });
    }

    /**
     * Shared end of a QQ or WeChat attempt that never reached the server: a failed event with the
     * detail, then 1001 with the named string resource, or "" if that resource is missing.
     */
    private void thirdLoginFailed(String thirdPartyId, String messageName, String detail) {
        String event = THIRD_TYPE_QQ.equals(thirdPartyId) ? "event_login_qq" : "event_login_wechat";
        SdkManager.getInstance().sendAccountEvent(event, "1", detail);
        loginCallBack(1001, ResUtils.getString(getActivity(), messageName));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first; then only a QQ login result is passed on, and only once qqLogin has
        // created the listener.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Tencent.REQUEST_LOGIN && mQQListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mQQListener);
        }
    }

    /**
     * Text of the consent dialog before an account, register, QQ or WeChat login: the game's
     * agreements.
     */
    public PrivacyContentModel createPrivacyDialogAccountContentModel() {
        PrivacyContentModel model = new PrivacyContentModel();
        // The game's agreements come from the config privacy map when the line is built, so the
        // account model itself carries only the fixed lead-in.
        model.setPreContent("为了更好地保障您的合法权益，请您阅读并同意以下协议 ");
        model.setPreContentClickable(false);
        model.setAppendContent("");
        model.setAppendUrl("");
        model.setFromPage("event_login_privacy_dialog_account");
        return model;
    }

    /**
     * Text of the consent dialog before a phone login: the game's agreements plus the carrier's
     * terms when one-tap login has fetched them.
     */
    public PrivacyContentModel createPrivacyDialogPhoneContentModel() {
        // Starts from the account model and changes only fromPage and, when available, the
        // appended carrier agreement.
        PrivacyContentModel model = createPrivacyDialogAccountContentModel();
        model.setFromPage("event_login_privacy_dialog_phone");
        SupremeLoginCachesModel caches = SdkManager.getInstance().getLoginCachesModel();
        // Both the cached one-tap title and URL must be non-empty; otherwise the phone dialog
        // shows only the game's agreements.
        if (!TextUtils.isEmpty(caches.getShanYanName()) && !TextUtils.isEmpty(caches.getShanYanUrl())) {
            model.setAppendContent("《" + caches.getShanYanName() + "》");
            model.setAppendUrl(caches.getShanYanUrl());
        }
        return model;
    }

    /**
     * The privacy line: preContent (clickable through preClick when the model says so), each of
     * the game's agreements (config privacy map, name to URL) as a link, then appendContent linked
     * to appendUrl when both are given.
     */
    public SpannableStringBuilder createPrivacySpannableStringBuilder(PrivacyContentModel model, ClickableSpan preClick) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null lead-in is treated as "", which the length check below then skips.
        String pre = model.getPreContent() == null ? "" : model.getPreContent();
        builder.append(pre);
        // The dialog passes preClick as null, so its lead-in is never clickable; a page line with
        // a clickable model and a span gets both the click and the highlight colour.
        if (model.isPreContentClickable() && preClick != null && pre.length() > 0) {
            builder.setSpan(preClick, 0, pre.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ResUtils.getColorValue(getActivity(), "supreme_user_agree_text_color")),
                    0, pre.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A LinkedHashMap keeps the game's agreements in the privacy map's order with the appended
        // title last; if that title equals an agreement name, its URL replaces the earlier one but
        // keeps the earlier position.
        Map<String, String> links = new java.util.LinkedHashMap<>();
        Map<String, String> privacyMap = SdkManager.getInstance().getConfig().getPrivacyMap();
        if (privacyMap != null) {
            links.putAll(privacyMap);
        }
        if (!TextUtils.isEmpty(model.getAppendContent()) && !TextUtils.isEmpty(model.getAppendUrl())) {
            links.put(model.getAppendContent(), model.getAppendUrl());
        }
        int linkColor = ResUtils.getColorValue(getActivity(), "supreme_user_agree_text_link_color");
        boolean first = true;
        for (Map.Entry<String, String> link : links.entrySet()) {
            // The separator goes only between titles: agreements A and B plus appended C read as
            // lead-in + "A、B、C".
            if (!first) {
                builder.append("、");
            }
            first = false;
            // Taken before the title is appended, so both spans cover exactly that title.
            int start = builder.length();
            builder.append(link.getKey());
            builder.setSpan(new BaseLoginDialogView.MyUrlSpan(link.getValue(), model.getFromPage(), getActivity()),
                    start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(linkColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The consent dialog: closing runs refuseClick, agreeing runs agreeClick (the page then ticks
     * its privacy box and resumes the login it held back).
     */
    public void createPrivacyNewDialog(PrivacyContentModel model, View.OnClickListener refuseClick, View.OnClickListener agreeClick) {
        // The shown event goes out before the dialog opens, with fromPage telling which dialog it
        // was.
        SdkManager.getInstance().sendAccountEvent("event_login_privacy_tips_show", "0", model.getFromPage());
        DialogManager.getInstance().createPrivacyNewDialog(getActivity(), createPrivacySpannableStringBuilder(model, null),
                refuseClick, agreeClick);
    }
}
