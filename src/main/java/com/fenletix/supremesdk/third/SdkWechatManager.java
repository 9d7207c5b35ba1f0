/*
 * Keeps one process-wide holder for WeChat login state. setWechatApi must run before login or
 * isWechatInstalled can report true. login stores the caller's callback so WXEntryActivity can
 * fetch it through getWechatLoginCallBack, and handleWechatApi lets the entry activity parse
 * WeChat's answer even when no API was set.
 */
package com.fenletix.supremesdk.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenletix.supremesdk.common.Logger;
import com.fenletix.supremesdk.listener.SupremeCallBack;
import com.fenletix.supremesdk.manager.SdkManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the WeChat API that BasePresenter creates and the login callback that WXEntryActivity
 * reports to (1000 with the auth code, 1001 failure, 1002 cancel). mWeChatCallBackCount counts the
 * answers taken for the current attempt, so a repeated answer is ignored; ending loading or
 * closing a dialog resets it to 0.
 */
public class SdkWechatManager {
    public int mWeChatCallBackCount = 0;
    private IWXAPI mWechatApi;
    private SupremeCallBack mWechatLoginCallBack;

    private SdkWechatManager() {
    }

    /**
     * Holder class idiom: INSTANCE is built the first time getInstance runs, and JVM class
     * initialisation guarantees this happens only once.
     */
    private static class Holder {
        private static final SdkWechatManager INSTANCE = new SdkWechatManager();
    }

    public static SdkWechatManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setWechatApi(IWXAPI wechatApi) {
        mWechatApi = wechatApi;
    }

    public boolean isWechatInstalled() {
        return mWechatApi != null && mWechatApi.isWXAppInstalled();
    }

    /**
     * Sends the sign-in request to WeChat. False when there is no API or WeChat is not installed;
     * the callback then gets nothing.
     */
    public boolean login(SupremeCallBack callBack) {
        if (!isWechatInstalled()) {
            return false;
        }
        mWechatLoginCallBack = callBack;
        // A new attempt starts the count from zero, so its first answer is not dropped as a repeat
        // of the previous attempt.
        mWeChatCallBackCount = 0;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "supreme_wechat_login";
        // The result only says whether the request was handed to WeChat; the answer itself arrives
        // later through WXEntryActivity.
        return mWechatApi.sendReq(req);
    }

    /**
     * Called by WXEntryActivity with the intent WeChat started it with. Without a login API (no
     * WeChat app id, e.g. a mini program answer) a plain API reads the answer. An intent without
     * an answer closes the entry activity.
     */
    public void handleWechatApi(Intent intent, IWXAPIEventHandler handler) {
        IWXAPI api = mWechatApi;
        if (api == null) {
            // The handler is used as the context when it is one, such as the entry activity;
            // otherwise the SDK's current activity is used.
            Context context = handler instanceof Context ? (Context) handler : SdkManager.getInstance().getActivity();
            api = WXAPIFactory.createWXAPI(context, "");
        }
        // handleIntent returns false when the intent carries no WeChat answer, and only then is
        // the entry activity closed.
        if (!api.handleIntent(intent, handler) && handler instanceof Activity) {
            Logger.showLogI("wechat entry without answer");
            ((Activity) handler).finish();
        }
    }

    public SupremeCallBack getWechatLoginCallBack() {
        // Never returns null: without a stored callback, a stub takes the result and only logs the
        // code, so callers need no null check.
        if (mWechatLoginCallBack == null) {
            return new SupremeCallBack() {
                @Override
                public void onResult(int code, String msg) {
                    Logger.showLogI("wechat answer without login callback, code=" + code);
                }
            };
        }
        return mWechatLoginCallBack;
    }
}
