/*
 * Holds a view and its host activity, and init builds the base request parameters (app id and
 * channel id) and, when a WeChat app id is configured, creates and registers the WeChat API and
 * hands it to SdkWechatManager. Subclasses copy mBaseMap into each request, so init must run
 * before any request method. Request results come back through loginCallBack or payCallBack. These
 * reset the isLogging or isPay guard and route each result code to view updates, toasts and the
 * global SDK callback. The activity lifecycle hooks are empty, so subclasses override only the
 * ones they need.
 */
package com.fenletix.supremesdk.presenter;

import android.app.Activity;
import android.content.Intent;

import com.fenletix.supremesdk.common.Logger;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.ActivityCallBack;
import com.fenletix.supremesdk.listener.BaseView;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.third.SdkWechatManager;
import com.fenletix.supremesdk.view.activity.PayDialogView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePresenter<T extends BaseView> implements ActivityCallBack {
    protected T mView;
    protected Activity mActivity;
    /**
     * Re-entry guard for login-type requests: subclasses set it before sending and loginCallBack
     * clears it, so a second tap while a request is in flight only shows the fast-click toast.
     */
    public boolean isLogging = false;
    /**
     * Guard for pay requests, cleared at the start of payCallBack.
     */
    public boolean isPay = false;

    /**
     * Parameters every request starts from; it is null until init runs, and subclasses copy it
     * into their own map rather than modifying it.
     */
    public Map<String, String> mBaseMap;
    protected IWXAPI mWechatApi;

    public BasePresenter(T mView) {
        this.mView = mView;
    }

    public void init(Activity activity) {
        mActivity = activity;
        mBaseMap = new HashMap<>();
        // getWechatAppId must return non-null here; an empty id skips WeChat setup and leaves
        // mWechatApi null, so the check below only logs.
        if (!SdkManager.getInstance().getConfig().getWechatAppId().isEmpty()) {
            mWechatApi = WXAPIFactory.createWXAPI(activity, SdkManager.getInstance().getConfig().getWechatAppId(), true);
            mWechatApi.registerApp(SdkManager.getInstance().getConfig().getWechatAppId());
        } else {
            Logger.showLogI("check supreme wechat login no appid");
        }

        if (mWechatApi != null) {
            SdkWechatManager.getInstance().setWechatApi(mWechatApi);
        } else {
            Logger.showLogI("check supreme wechat no init");
        }

        // Both values are copied from the SDK config once at init time, so a config change after
        // init is not reflected in later requests.
        mBaseMap.put("appId", SdkManager.getInstance().getConfig().getAppId());
        mBaseMap.put("channelId", SdkManager.getInstance().getConfig().getChannelId());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Prefers the activity passed to init and otherwise falls back to the SDK-wide activity, so
     * toasts and resources can still resolve before init runs.
     */
    public Activity getActivity() {
        if (mActivity != null) {
            return mActivity;
        }

        return SdkManager.getInstance().getActivity();
    }

    /**
     * Always clears isLogging first, even when no global callback is set; in that case only a log
     * line is written and the view is not touched. Code 1000 takes the login-success path, 3000
     * the bind-phone success path, and 1001 only ends loading and toasts without notifying the
     * game. Any other code ends loading, notifies the game, toasts and clears the login cache.
     */
    public void loginCallBack(int code, String msg) {
        isLogging = false;
        if (SdkManager.getInstance().getGlobalCallBack() != null) {
            //3000 bindPhone 成功  -- 3001 出错
            if (code == 1000) {
                // Unlike the other branches this one does not call endLoading; it saves login data
                // locally before forwarding the result, and only then clears the login cache.
                DialogManager.getInstance().showDialogTips();
                SdkActionDelegate.saveLoginDataToLocal(getActivity());
                SdkManager.getInstance().callBackRunOnUiThread(code, msg);
                SdkManager.getInstance().getLoginCachesModel().clearWithKeepShanYan();
            } else if (code == 3000) {
                mView.endLoading();
                DialogManager.getInstance().disMissSupremeLoginDialog();
                SdkManager.getInstance().showToast(getActivity(), msg);
                SdkManager.getInstance().callBackRunOnUiThread(code, msg);
            } else if (code == 1001) {
                mView.endLoading();
                SdkManager.getInstance().showToast(getActivity(), msg);
            } else {
                mView.endLoading();
                SdkManager.getInstance().callBackRunOnUiThread(code, msg);
                SdkManager.getInstance().showToast(getActivity(), msg);
                SdkManager.getInstance().getLoginCachesModel().clearWithKeepShanYan();
            }
        } else {
            Logger.showLogI("not set login callback ");
        }
    }

    /**
     * The body runs on the UI thread because it touches the view, and the result reaches the view
     * and the global callback only when mView is a PayDialogView. Code 2000 marks success and
     * forwards the result, 2002 cancels with a toast and is not forwarded, and any other code
     * toasts, marks failure and forwards.
     */
    protected void payCallBack(final int code, final String msg) {
        isPay = false;
        if (SdkManager.getInstance().getGlobalCallBack() != null) {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.endLoading();
                    if (mView instanceof PayDialogView) {
                        PayDialogView payDialogView = (PayDialogView) mView;
                        if (code == 2000) {
                            payDialogView.success();
                            SdkManager.getInstance().callBackRunOnUiThread(code, msg);
                        } else if (code == 2002) {
                            SdkManager.getInstance().showToast(getActivity(), msg);
                            payDialogView.cancel();
                        } else {
                            SdkManager.getInstance().showToast(getActivity(), msg);
                            payDialogView.failed();
                            SdkManager.getInstance().callBackRunOnUiThread(code, msg);
                        }
                    }
                }
            });
        } else {
            Logger.showLogE("not set pay callback ");
        }
    }

    /**
     * Toast shown when a request is already in flight; its text is the fast_click_tips string
     * resource.
     */
    protected void showFastClick() {
        SdkManager.getInstance().showToast(getActivity(), ResUtils.getString(getActivity(), "fast_click_tips"));
    }
}
