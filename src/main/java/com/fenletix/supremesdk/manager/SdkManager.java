/*
 * Runs the SDK as one process-wide singleton that starts up, logs in, takes payments and logs out.
 * init() sets shared state and then starts two paths that race to report init success: a 3-second
 * fallback timer and the server config request. Whichever finishes first flips isInited and sends
 * code 800, so the game is told only once. Login and pay both go through the DialogManager and
 * ViewManager singletons and keep their results in cached models. Each step reports an event
 * through ActionEventManager to the global callback.
 */
package com.fenletix.supremesdk.manager;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gs.sdk.ActivityCallbackAdapter;
import com.gs.sdk.FENLETIX;
import com.gs.sdk.utils.GSActivityUtils;
import com.fenletix.core.util.dev.SDKParams;
import com.fenletix.core.util.env.pool.EnvPool;
import com.fenletix.core.util.fastjson.JSON;
import com.fenletix.core.util.pack.PackUtils;
import com.fenletix.supremesdk.SupremeSdkConfig;
import com.fenletix.supremesdk.SupremeSdkMiniProgramConfig;
import com.fenletix.supremesdk.SupremeSdkPayConfig;
import com.fenletix.supremesdk.common.EncryptUtils;
import com.fenletix.supremesdk.common.HttpHelper;
import com.fenletix.supremesdk.common.Logger;
import com.fenletix.supremesdk.common.MiniProgramUtils;
import com.fenletix.supremesdk.common.SpUtils;
import com.fenletix.supremesdk.listener.PackNetCallBack;
import com.fenletix.supremesdk.listener.SupremeCallBack;
import com.fenletix.supremesdk.model.HistoryAccountModel;
import com.fenletix.supremesdk.model.LoginUserModel;
import com.fenletix.supremesdk.model.SdkPayConfigModel;
import com.fenletix.supremesdk.model.SupremeLoginCachesModel;
import com.fenletix.supremesdk.model.SupremePayCachesModel;
import com.fenletix.supremesdk.view.widget.LoginSuccessView;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds session state: whether init and login happened, the cached login and pay models, and the
 * pay-page flag that pay() and handlerTimerOpenPayPage() share.
 */
public class SdkManager {

    private Activity mActivity;
    private ViewManager mViewManager;
    private ActionEventManager mActionEventManager;
    private boolean isLogin = false;
    private boolean isInited = false;
    private LoginUserModel mLoginModel;
    private SupremeLoginCachesModel mLoginCachesModel;
    private SupremePayCachesModel mPayCachesModel;
    private boolean isGoToPayPage = false;
    private SupremeCallBack mGlobalCallBack;
    private SupremeSdkConfig mConfig;
    private boolean isShowFloatWindowSwitchBt = true;
    /**
     * When true, init() reads config from bundled assets and does not make the network config
     * request.
     */
    private boolean isOnlyAssetsConfig = false;
    private LoginSuccessView loginSuccessView;
    /**
     * Raw JSON of the last login config passed to setCacheLoginConfig(), whether or not it parsed.
     */
    private String mCacheLoginConfig;

    private SdkManager() {

    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE on first use of getInstance(), and class
     * initialization makes that creation thread-safe without locking.
     */
    private static class SdkManagerHolder {
        private final static SdkManager INSTANCE = new SdkManager();
    }

    public static SdkManager getInstance() {
        return SdkManagerHolder.INSTANCE;
    }

    /**
     * mActivity and the event manager are replaced on every call, so the api-call event is sent
     * even when the isInited guard below stops a repeat. Call setGlobalCallBack() before this, or
     * the 800 result is only logged and never delivered.
     */
    public void init(Activity activity, SupremeSdkConfig config) {
        mActivity = activity;
        mActionEventManager = new ActionEventManager();
        sendBaseEvent("event_init_supremesdk_api_call", "", "");
        if (isInited) {
            Logger.showLogI("sdk init repeat");
            return;
        }
        //开启3秒定时器，到时仍未初始化则回调初始化成功
        handlerDefaultInit(activity);
        //初始化插件包里边使用的变量
        initData(activity, config);
        //初始化网络配置
        if (!isOnlyAssetsConfig) {
            //初始化自己网络配置
            initLoginConfig(activity, config);
        } else {
            // The assets path never calls initLoginConfig(), so on that path only the 3-second
            // timer can report init success.
            SdkActionDelegate.getAssetsConfig(activity);
        }
        preProcessInit(activity, config);
        initFENLETIXListener();
    }

    /**
     * Registers an adapter that redraws the game's GL views each time the activity resumes.
     */
    private void initFENLETIXListener() {
        FENLETIX.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onResume() {
                super.onResume();
                Logger.showLogI("onResume show onResume");
                refreshGamePage(getActivity());
            }
        });
    }

    /**
     * Looks only at the first child of the content frame and only at its direct GLSurfaceView
     * children, then switches them to continuous rendering and resumes them. A GL view nested any
     * deeper is not reached.
     */
    public static void refreshGamePage(Activity activity) {
        if (activity == null) {
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            View view = content.getChildAt(0);
            if (view instanceof FrameLayout) {
                FrameLayout gameContent = (FrameLayout) view;
                int gameCount = gameContent.getChildCount();
                if (gameCount > 0) {
                    for (int i = 0; i < gameCount; i++) {
                        View gameChildView = gameContent.getChildAt(i);
                        if (gameChildView instanceof GLSurfaceView) {
                            GLSurfaceView glSurfaceView = (GLSurfaceView) gameChildView;
                            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                            glSurfaceView.onResume();
                        }
                    }
                }
            }
        }
    }

    /**
     * The fallback fires 3000 ms after init. If the network config has already set isInited, it
     * does nothing. Otherwise it reports success on its own, so a slow or failed request does not
     * block the game.
     */
    private void handlerDefaultInit(Activity activity) {
        if (activity == null) {
            return;
        }
        new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isInited) {
                    isInited = true;
                    callBackRunOnUiThread(800, "init success");
                    sendBaseEvent("event_init_supremesdk", "0", "定时3秒回调初始化成功");
                }
            }
        }, 3000);
    }

    /**
     * Replaces the login, login-cache and pay-cache models with fresh ones, so a second init()
     * that gets past the guard clears any session data.
     */
    private void initData(Activity activity, SupremeSdkConfig config) {
        mConfig = config;
        NetManager.getInstance().initHost(activity);
        mLoginModel = new LoginUserModel();
        mLoginCachesModel = new SupremeLoginCachesModel();
        mPayCachesModel = new SupremePayCachesModel();
        SdkActionDelegate.checkTuTangHistoryAndSave(activity);
        SdkActionDelegate.checkSdkOldV2VersionHistoryAndSave(activity);
        sendBaseEvent("event_init_supremesdk_base_data", "", "");
    }

    /**
     * 从自有网络获取配置
     *
     * @param activity activity
     * @param config   config
     */
    private void initLoginConfig(Activity activity, SupremeSdkConfig config) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", config.getAppId());
        params.put("channelId", config.getChannelId());
        HttpHelper.getInstance().postLoginRequest("/authen/initialization.json", params, new PackNetCallBack() {
            @Override
            public void success(JSONObject result) throws JSONException {
                // The game gets init success on any HTTP success, even when return_code is not 0.
                // Only the config event's status tells a parse failure apart.
                if (!isInited) {
                    isInited = true;
                    callBackRunOnUiThread(800, "init success");
                    sendBaseEvent("event_init_supremesdk", "0", "网络获取配置回调初始化成功");
                }
                if (result.has("return_code") && result.getInt("return_code") == 0) {
                    // setCacheLoginConfig() both parses the config into ViewManager and stores it,
                    // so initConfig() can restore it later.
                    setCacheLoginConfig(activity, result.toString());
                    Logger.showLogI("sdk login init success");
                    sendBaseEvent("event_init_supremesdk_configure_get", "0", "sdk login get success");
                } else {
                    Logger.showLogI("init failed,parse json error");
                    sendBaseEvent("event_init_supremesdk_configure_get", "1", "parse json error");
                }
            }

            @Override
            public void failed(int code, String msg) {
                // A failed request does not report init; the 3-second timer does that instead.
                Logger.showLogI("init failed," + msg);
                sendBaseEvent("event_init_supremesdk_configure_get", "1", msg);
            }
        });
    }

    private void preProcessInit(Activity activity, SupremeSdkConfig config) {
        // The extra SDK init runs only when the config returns a non-empty getShanYanAppId().
        if (!TextUtils.isEmpty(config.getShanYanAppId())) {
            SdkActionDelegate.initShanYan(activity, config.getShanYanAppId());
        }
    }

    /**
     * Time of the last login() call that got past the throttle, in epoch ms.
     */
    private long LAST_LOGIN_CLICK_TIME = 0;

    public void login() {
        // Throttles to one call per second. For example, a call at 5000 ms is accepted and a call
        // at 5600 ms gives 600 < 1000, so it is dropped. The timestamp is updated only for
        // accepted calls.
        if (System.currentTimeMillis() - LAST_LOGIN_CLICK_TIME < 1000) {
            Logger.showLogD("call login too fast");
            return;
        }
        LAST_LOGIN_CLICK_TIME = System.currentTimeMillis();
        sendAccountEvent("event_login_supremeapi_called", "", "");
        // If a login dialog is already showing, the call still counts toward the throttle but does
        // nothing else.
        if (DialogManager.getInstance().getSupremeLoginDialog() != null) {
            return;
        }
        // After a logout or switch, isLogoutCall skips auto-login, so the user must choose an
        // account in the dialog.
        if (!getViewManager().isLogoutCall()) {
            //获取可自动登录的历史账号
            HistoryAccountModel historyAccountModel = SdkActionDelegate.getAutoHistoryModel(getActivity());
            if (historyAccountModel != null) {
                autoLogin(historyAccountModel, getActivity());
                return;
            }
            showLoginDialog("login", false, false);
        } else {
            showLoginDialog("login", false, true);
        }
    }

    /**
     * Shows the loading dialog and logs in with the saved history account without opening the
     * login page. The result is expected to come back through showLoginResult() or
     * showLoginFailed().
     */
    public void autoLogin(HistoryAccountModel historyAccountModel, Activity activity) {
        sendAccountEvent("event_login_auto_called", "", "");
        DialogManager.getInstance().showDialog(activity);
        SdkActionDelegate.autoLoginWithNoPage(historyAccountModel, activity);
    }

    public void showLoginResult() {
        DialogManager.getInstance().dismissLoadingWithCloseLoginDialog();
        // Type and name are read before the UI post, so the welcome view uses the values as they
        // are at this point.
        int type = mLoginModel.getType();
        String accountName = mLoginModel.getAccountName();
        getViewManager().setLogoutCall(false);
        // The welcome-banner status comes from the packed SDK params. The default of -1 means "not
        // set", and that still shows the banner.
        int status = PackUtils.getInstance().getSDKParams().getInt("gs_supreme_welcome_banner_status", -1);
        //状态为2时不显示欢迎界面
        if (status == 2) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginSuccessView = new LoginSuccessView(type, accountName, status);
                loginSuccessView.initView(getActivity());
            }
        });
    }

    public void showLoginFailed(int code, String msg) {
        DialogManager.getInstance().dismissLoadingWithCloseLoginDialog();
        showToast(getActivity(), "登录失败。");
        // Marks the next login() as a post-logout call, so it opens the dialog instead of trying
        // auto-login again.
        mViewManager.setLogoutCall(true);
    }

    public void closeAllPageForAnti() {
        DialogManager.getInstance().dismissLoadingWithCloseLoginDialog();
    }

    /**
     * Steps run in order: reject a second pay dialog or a missing login, reset the pay-page flag,
     * show loading, cache the order as a new pay model, then fetch the pay types. The loading
     * dialog is dismissed in the response callback.
     */
    public void pay(SupremeSdkPayConfig config) {
        if (DialogManager.getInstance().getSupremePayDialog() != null) {
            return;
        }
        if (!isLogin()) {
            showToast(getActivity(), "支付状态异常，请重新登录。");
            return;
        }
        isGoToPayPage = false;
        DialogManager.getInstance().showDialog(getActivity());
        LAST_PAY_CLICK_TIME = System.currentTimeMillis();
        getInstance().sendPayEvent("event_pay_api_called", "0", "");
        SupremePayCachesModel payModel = new SupremePayCachesModel();
        payModel.setOrderId(config.getOrderId());
        payModel.setPrice(config.getPrice());
        payModel.setProductName(config.getProductName());
        payModel.setExtension(config.getExtension());
        payModel.setNotifyUrl(config.getNotifyUrl());
        payModel.setRoleName(config.getRoleName());
        setPayCachesModel(payModel);
        mViewManager.setViewType(ViewManager.VIEW_TYPE_PAY);
        callPayWithConfig(config.getPrice());
    }

    private long LAST_PAY_CLICK_TIME = 0;

    /**
     * Polls every 10 ms for 3000 ms. Setting isGoToPayPage stops the poll early. If the flag is
     * still false when time runs out, it dismisses loading and opens the pay dialog anyway,
     * setting the flag first so it opens only once.
     */
    private void handlerTimerOpenPayPage() {
        new CountDownTimer(3000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isGoToPayPage) {
                    Logger.showLogD("结束支付定时器");
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (!isGoToPayPage) {
                    DialogManager.getInstance().dismiss();
                    isGoToPayPage = true;
                    showPayDialog();
                }
            }
        }.start();
    }

    private void requestPayConfigAndOpenPayPage(Map<String, String> params) {
        HttpHelper.getInstance().getPayRequest("/get/paytype/v2", params, new PackNetCallBack() {
            @Override
            public void success(JSONObject result) throws JSONException {
                                // Loading is dismissed before the result is checked, so every
                                // branch below leaves the screen free of the spinner. A response
                                // with no "code" field shows nothing at all.
                                DialogManager.getInstance().dismiss();
                                if (result.has("code")) {
                                    if (result.getInt("code") != 0) {
                                        String msg = result.getString("message");
                                        showToast(getActivity(), msg);
                                    } else {
                                        SdkPayConfigModel sdkPayConfigModel = JSON.parseObject(result.toString(), SdkPayConfigModel.class);
                                        // A missing data object, or an empty payType list, stops
                                        // the flow with a toast, and the pay dialog is not opened.
                                        if (sdkPayConfigModel.data == null
                                                || sdkPayConfigModel.data.payType == null
                                                || sdkPayConfigModel.data.payType.isEmpty()) {
                                            showToast(getActivity(), "暂无法支付,如有问题请联系客服。");
                                            return;
                                        }
                                        if (sdkPayConfigModel.code == 0) {
                                            getPayCachesModel().setModel(sdkPayConfigModel);
                                        }
                                        showPayDialog();
                                    }
                                }
                            }

            @Override
            public void failed(int code, String msg) {
                Logger.showLogI("init pay failed," + msg);
                DialogManager.getInstance().dismiss();
                showToast(getActivity(), msg);
            }
        });
    }

    /**
     * Builds the request parameters for the pay-type request and signs them with SHA-512. The
     * signature is computed over every other field and only then added to the map, so it never
     * covers itself.
     */
    private void callPayWithConfig(String price) {
        String channelId = mConfig.getChannelId();
        String appId = mConfig.getAppId();
        //oaid不为空时优先使用oaid作为deviceId
        String deviceId = EnvPool.getInstance().getStringEnv("device_id", "");
        String oaid = EnvPool.getInstance().getStringEnv("oaid", "");
        // Prefers oaid over device_id whenever oaid is non-empty.
        deviceId = TextUtils.isEmpty(oaid) ? deviceId : oaid;
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("channelId", channelId);
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("totalAmount", price);
        map.put("deviceId", deviceId);
        map.put("uid", "");
        SDKParams sdkParams = PackUtils.getInstance().getSDKParams();
        String packageType = sdkParams.getString("gs_supreme_package_type", "");
        map.put("package_type", packageType);

        String packId = sdkParams.getString("GS_Channel_Pack_ID", "");
        // Uses GS_Channel_Pack_ID if it is set, and otherwise falls back to
        // gs_supreme_channel_packId. Both missing gives an empty string.
        packId = TextUtils.isEmpty(packId) ? sdkParams.getString("gs_supreme_channel_packId", "") : packId;
        map.put("channel_package", packId);

        String signature = "";
        try {
            signature = EncryptUtils.encryptSHA512(map, "YOUR_PAY_SIGN_KEY");
        } catch (NoSuchAlgorithmException ignore) {
        }
        map.put("signature", signature);
        requestPayConfigAndOpenPayPage(map);
    }

    /**
     * Clears login state, reports code 1003 to the game, and marks the next login as a post-logout
     * call. mGlobalCallBack must already be set.
     */
    public void switchAccount() {
        if (!isLogin()) {
            return;
        }
        sendAccountEvent("event_login_account_switch_click", "0", "");
        mViewManager.setLogoutCall(true);
        setLogin(false);
        mGlobalCallBack.onResult(1003, "");
        closeLoginSuccessView();
        sendAccountEvent("event_login_account_switch", "0", "");
    }

    public void logoutAccount() {
        if (getActivity() == null) {
            Logger.showLogI("activity is null");
            return;
        }
        if (!isLogin()) {
            return;
        }
        closeLoginSuccessView();
        // Login state is not cleared here; this only closes the welcome view and opens the logout
        // confirmation dialog.
        DialogManager.getInstance().createLogoutDialog(getActivity());
    }


    public void logoutGame() {
        if (getActivity() == null) {
            Logger.showLogI("activity is null");
            return;
        }
        DialogManager.getInstance().createExitGameDialog(getActivity());
    }

    public void checkMainActivityIsRunning() {
    }

    /**
     * Argument order changes here: the manager receives msg before callCode.
     */
    public void sendBaseEvent(String type, String callCode, String msg) {
        getActionEventManager().sendBaseEvent(type, msg, callCode, mGlobalCallBack);
    }

    public void sendAccountEvent(String type, String callCode, String msg) {
        getActionEventManager().sendAccountEvent(type, msg, callCode, mGlobalCallBack);
    }

    public void sendPayEvent(String type, String callCode, String msg) {
        getActionEventManager().sendPayEvent(type, msg, callCode, mGlobalCallBack);
    }

    public String getSdkVersion() {
        return "2.18.1";
    }

    public LoginUserModel getLoginModel() {
        // A null model gives a throwaway empty instance that is not stored. Unlike the cache
        // getters below, later calls still see null.
        return mLoginModel == null ? new LoginUserModel() : mLoginModel;
    }

    public void setLoginModel(LoginUserModel loginModel) {
        this.mLoginModel = loginModel;
    }

    public SupremeLoginCachesModel getLoginCachesModel() {

        if (mLoginCachesModel == null) {
            mLoginCachesModel = new SupremeLoginCachesModel();
        }

        return mLoginCachesModel;
    }

    public void setLoginCachesModel(SupremeLoginCachesModel loginCachesModel) {
        this.mLoginCachesModel = loginCachesModel;
    }

    public SupremePayCachesModel getPayCachesModel() {
        if (mPayCachesModel == null) {
            mPayCachesModel = new SupremePayCachesModel();
        }
        return mPayCachesModel;
    }

    public void setPayCachesModel(SupremePayCachesModel payCachesModel) {
        this.mPayCachesModel = payCachesModel;
    }

    @Deprecated
    public void setOaid(String oaid) {
    }

    public Activity getActivity() {
        // Always the current top activity from GSActivityUtils, not the activity passed to init().
        return GSActivityUtils.getTopActivity();
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * Login needs both the flag and a non-empty SndaId. A model cleared to an empty ID counts as
     * logged out even when the flag is set.
     */
    public boolean isLogin() {
        if (TextUtils.isEmpty(getLoginModel().getSndaId())) {
            return false;
        }
        return isLogin;
    }

    public void setOnlyUseAssetsConfig(boolean onlyUseAssetsConfig) {
        isOnlyAssetsConfig = onlyUseAssetsConfig;
    }

    /**
     * The raw string is saved to SharedPreferences under login_config even when parsing throws.
     * The failure is only logged.
     */
    public void setCacheLoginConfig(Context context, String result) {
        mCacheLoginConfig = result;
        try {
            getViewManager().parseLoginConfig(mCacheLoginConfig);
        } catch (Exception e) {
            if (!TextUtils.isEmpty(mCacheLoginConfig)) {
                Logger.showLogI(mCacheLoginConfig);
            }
            Logger.showLogI("parse login config error");
        }
        SpUtils.setSpString(context, "login_config", result);
    }

    /**
     * Restores the last saved login config. With nothing saved, it loads the assets config
     * instead.
     */
    public void initConfig(Context context) {
        String cacheConfig = SpUtils.getSpString(context, "login_config", "");
        if (!TextUtils.isEmpty(cacheConfig)) {
            getInstance().setCacheLoginConfig(context, cacheConfig);
            Logger.showLogI("本地缓存数据是:" + cacheConfig);
        } else {
            SdkActionDelegate.getAssetsConfig(context);
        }
    }

    /**
     * ViewManager flags must be set before the dialog is shown, since the dialog reads them to
     * choose its page. Any open pay dialog is closed first.
     */
    public void showLoginDialog(String viewType, boolean isFirstHistory, boolean isLogoutCall) {
        getViewManager().setFirstHistoryView(isFirstHistory);
        getViewManager().setLogoutCall(isLogoutCall);
        getViewManager().setViewType(viewType);
        DialogManager.getInstance().disMissSupremePayDialog();
        DialogManager.getInstance().showSupremeLoginDialog();
    }

    public void showPayDialog() {
        DialogManager.getInstance().disMissSupremeLoginDialog();
        getViewManager().setViewType(ViewManager.VIEW_TYPE_PAY);
        DialogManager.getInstance().showSupremePayDialog();
    }

    public void bindPhone() {
        if (!isLogin()) {
            return;
        }
        sendAccountEvent("event_bind_phone_api_call", "0", "");
        showLoginDialog("bind", false, false);
    }

    public void openMiniProgram(SupremeSdkMiniProgramConfig config) {
        // Reads the raw flag only, with no SndaId check, and launches with the activity given to
        // init().
        if(!isLogin){
            return;
        }
        MiniProgramUtils.startMiniProgram(mActivity, config);
    }

    public void showToast(final Activity activity, final String msg) {
        if (activity == null || TextUtils.isEmpty(msg)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Code 1000 marks the session as logged in and sends the success event before the callback
     * null check, so login state changes even when there is no callback.
     */
    public void callBackRunOnUiThread(final int code, final String msg) {
        if (code == 1000) {
            setLogin(true);
            sendAccountEvent("event_login_supreme_success", "0", msg);
        }
        if (mGlobalCallBack == null) {
            Logger.showLogI("callback is null");
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGlobalCallBack.onResult(code, msg);
            }
        });
    }

    /**
     * Posts to the current top activity. It fails if no activity is on top.
     */
    public void runOnUiThread(Runnable runnable) {
        getActivity().runOnUiThread(runnable);
    }

    public SupremeSdkConfig getConfig() {
        return mConfig;
    }

    public SupremeCallBack getGlobalCallBack() {
        return mGlobalCallBack;
    }

    public void setGlobalCallBack(SupremeCallBack globalCallBack) {
        this.mGlobalCallBack = globalCallBack;
    }

    public void setGoToPayPage(boolean goToPayPage) {
        isGoToPayPage = goToPayPage;
    }

    /**
     * Created lazily, so the ViewManager calls in login and dialog setup work even before init().
     */
    public ViewManager getViewManager() {
        if (mViewManager == null) {
            mViewManager = new ViewManager();
        }
        return mViewManager;
    }

    public void setShowFloatWindowSwitchBt(boolean showFloatWindowSwitchBt) {
        isShowFloatWindowSwitchBt = showFloatWindowSwitchBt;
    }

    public boolean isShowFloatWindowSwitchBt() {
        return isShowFloatWindowSwitchBt;
    }

    public ActionEventManager getActionEventManager() {
        if (mActionEventManager == null) {
            mActionEventManager = new ActionEventManager();
        }
        return mActionEventManager;
    }

    public void closeLoginSuccessView() {
        if (loginSuccessView != null) {
            loginSuccessView.closeView();
        }
    }
}
