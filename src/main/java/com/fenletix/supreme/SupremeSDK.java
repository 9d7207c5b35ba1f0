/*
 * Bridges the FENLETIX framework and the SupremeSdk library: initSDK reads packaging parameters,
 * builds a SupremeSdkConfig and starts SupremeSdk, while initCallBack turns SupremeSdk result
 * codes into FENLETIX success or failure calls. Public calls such as login, pay and logOut forward
 * to SupremeSdk, some of them posted to the main thread. The single shared instance keeps the age
 * and real-name status from the last login callback so that authSuccess can later copy the age
 * into the framework's UTResult. initSDK has to run before the other calls, since it registers the
 * callbacks and initializes SupremeSdk.
 */
package com.fenletix.supreme;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.gs.sdk.FENLETIX;
import com.gs.sdk.base.IActivityCallback;
import com.gs.sdk.base.ISDKListener;
import com.gs.sdk.params.PayParams;
import com.gs.sdk.params.RoleParams;
import com.gs.sdk.params.UTResult;
import com.gs.sdk.plugin.GSAction;
import com.gs.sdk.plugin.GSUser;
import com.gs.sdk.utils.LogUtils;
import com.fenletix.core.util.dev.SDKParams;
import com.fenletix.core.util.env.pool.EnvPool;
import com.fenletix.core.util.log.GSLogger;
import com.fenletix.core.util.pack.PackUtils;
import com.fenletix.supreme.wrapper.LoginProcess;
import com.fenletix.supreme.wrapper.LoginWrapper;
import com.fenletix.supreme.wrapper.MiniProgramProcess;
import com.fenletix.supreme.wrapper.MiniProgramWrapper;
import com.fenletix.supremesdk.SupremeSdk;
import com.fenletix.supremesdk.SupremeSdkConfig;
import com.fenletix.supremesdk.SupremeSdkPayConfig;
import com.fenletix.supremesdk.listener.SupremeCallBack;
import com.fenletix.supremesdk.manager.SdkManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SupremeSDK {
    /**
     * Created on the first getInstance call, with no locking around the null check.
     */
    private static SupremeSDK instance;

    private static final String TAG = "supreme";

    private String qq_appid;
    private String shanyan_app_id;

    private String wechat_appid;

    /**
     * 协议地址
     */
    private String user_url;
    private String privacy_url;
    private String third_sdk_privacy_url;
    private String child_protect_url;
    private String casHost;
    private String registerHost;
    private String thirdLoginHost;
    private String payHost;
    private String pwdHost;

    /**
     * Whether SupremeSdk is configured in release mode; true when the packaging parameter is
     * absent.
     */
    private boolean is_online;

    /**
     * Set from userAge in the login callback; stays 0 until a login result arrives, and is the
     * value authSuccess reports.
     */
    private int age = 0;
    private String isAdult = "";
    private String realNameStatus= "";

    public static final String ANTIADDICTION_SHOW_NAME = "method_antiaddiction_show";
    /**
     * Matched together with ANTIADDICTION_SHOW_NAME in the SDK listener; both code and name must
     * match before open pages are closed.
     */
    private static final int ANTIADDICTION_SHOW_CODE = 65;

    /**
     * Moves to STATE_INITING at the start of initSDK and to STATE_INITED at its end; the early
     * return on missing agreement links leaves it at STATE_INITING.
     */
    private STATE state = STATE.STATE_NONE;

    private enum STATE {
        /**
         * 未初始化状态
         */
        STATE_NONE,
        /**
         * 正在初始化状态
         */
        STATE_INITING,
        /**
         * 已初始化状态
         */
        STATE_INITED,
        /**
         * 已登录状态
         */
        STATE_LOGIN
    }

    public static SupremeSDK getInstance(){
        if(instance == null){
            instance = new SupremeSDK();
        }
        return instance;
    }

    public String getWxAppID() {
        return wechat_appid;
    }

    /**
     * Reads each packaging parameter into a field, with empty strings as defaults, so later checks
     * use TextUtils.isEmpty rather than null tests.
     */
    private void parseSDKParams(){
        SDKParams params = PackUtils.getInstance().getSDKParams();
        is_online = params.getBoolean("gs_supreme_is_online", true);
        qq_appid = params.getString("gs_supreme_qq_appid", "");
        wechat_appid = params.getString("gs_supreme_wechat_appid", "");
        // 闪验appid
        shanyan_app_id = params.getString("gs_supreme_shanyan_app_id", "");
        user_url = params.getString("gs_supreme_user_url", "");
        privacy_url = params.getString("gs_supreme_privacy_url", "");
        child_protect_url = params.getString("gs_supreme_child_protect_url", "");
        third_sdk_privacy_url = params.getString("gs_supreme_third_sdk_privacy_url", "");

        casHost = params.getString("gs_supreme_cas_host","");
        registerHost = params.getString("gs_supreme_register_host","");
        thirdLoginHost = params.getString("gs_supreme_author_host","");
        payHost = params.getString("gs_supreme_pay_host","");
        pwdHost = params.getString("gs_supreme_pwd_host","");
    }

    /**
     * Registers the wrappers and callbacks, then builds the config and initializes SupremeSdk; any
     * exception while building or initializing is reported to FENLETIX as an init failure rather
     * than thrown.
     */
    public void initSDK() {
        LogUtils.d(TAG, "start init.");
        state = STATE.STATE_INITING;
        parseSDKParams();
        // Both the user-agreement and privacy links are required; without either, the failure is
        // reported before anything is registered.
        if (TextUtils.isEmpty(user_url) || TextUtils.isEmpty(privacy_url)){
            FENLETIX.getInstance().onFailListenerResult(19, "method_init", "初始化失败: 协议链接不能为空");
            return;
        }
        //  添加自定义的Wrapper并手动注册
        FENLETIX.getInstance().addWrapper("platform", LoginWrapper.class.getName());
        FENLETIX.getInstance().addProcessorForMethod("logout", new LoginProcess());

        //  添加自定义的Wrapper并手动注册
        FENLETIX.getInstance().addWrapper("platform", MiniProgramWrapper.class.getName());
        FENLETIX.getInstance().addProcessorForMethod("openMiniProgram", new MiniProgramProcess());

        // The handlers are registered before SupremeSdk.init below, so they are in place once the
        // underlying SDK starts.
        initCallBack();

        try {
            // LinkedHashMap keeps insertion order, so the agreements go in as user agreement,
            // privacy policy, then the two optional ones.
            Map<String, String> privacy = new LinkedHashMap<>();
            privacy.put("《用户协议》", user_url);
            privacy.put("《隐私政策》", privacy_url);
            // The literal string "null" is treated like an empty value, so a parameter set to it
            // adds no entry.
            if(!TextUtils.isEmpty(child_protect_url) && !"null".equals(child_protect_url)){
                privacy.put("《儿童个人信息保护政策》", child_protect_url);
            }
            if(!TextUtils.isEmpty(third_sdk_privacy_url) && !"null".equals(third_sdk_privacy_url)){
                privacy.put("《第三方服务清单》", third_sdk_privacy_url);
            }

            SupremeSdkConfig.Builder supremeConfig = new SupremeSdkConfig.Builder();
            // 设置闪验Id
            if (!TextUtils.isEmpty(shanyan_app_id)) {
                supremeConfig.setShanYanAppId(shanyan_app_id);
            }
            // 设置QQ Id
            if (!TextUtils.isEmpty(qq_appid)) {
                supremeConfig.setQQAppId(qq_appid);
            }
            // 设置微信Id
            if (!TextUtils.isEmpty(wechat_appid)) {
                supremeConfig.setWechatAppId(wechat_appid);
            }
            // The list is either empty or holds the five hosts in this fixed order; only casHost
            // is checked, so any of the other four can be an empty string.
            List<String> hosts = new ArrayList<>();
            if(!TextUtils.isEmpty(casHost)){
                hosts.add(casHost);
                hosts.add(registerHost);
                hosts.add(thirdLoginHost);
                hosts.add(payHost);
                hosts.add(pwdHost);
            }


            final SupremeSdkConfig config = supremeConfig
                    .setAppId(FENLETIX.getInstance().getCommonAppId())
                    .setChannelId(FENLETIX.getInstance().getChannelStoreId())
                    .setPrivacyMap(privacy)
                    .setRelease(is_online)
                    .setHosts(hosts)
                    .build();

            // The switch button is shown by default when the parameter is absent.
            boolean isShow = PackUtils.getInstance().getSDKParams().getBoolean("gs_supreme_show_switch_button", true);
            SdkManager.getInstance().setShowFloatWindowSwitchBt(isShow);
            // Passes the oaid from the environment pool, or an empty string when none is stored.
            SdkManager.getInstance().setOaid(EnvPool.getInstance().getStringEnv("oaid", ""));
            SupremeSdk.getInstance().init(FENLETIX.getInstance().getContext(), config);
            GSUser.getInstance().setChannelName("supreme");
            GSUser.getInstance().setChannelVersion(SupremeSdk.getInstance().getSdkVersion());
            // Success is reported only after SupremeSdk.init returns and the channel name and SDK
            // version are recorded on GSUser.
            FENLETIX.getInstance().onSuccessListenerResult(18, "method_init", "Initial Success");
        } catch (Exception e) {
            LogUtils.d("initSDK Failed:" + e.getMessage());
            FENLETIX.getInstance().onFailListenerResult(19, "method_init", "初始化失败: " + e.getMessage());
        }
        // Reached on both the success path and the caught-exception path.
        state = STATE.STATE_INITED;
    }

    /**
     * Installs three handlers: the SupremeSdk global callback that maps its numeric codes to
     * FENLETIX results, an SDK listener that reacts to framework login and anti-addiction results
     * by updating SdkManager views, and an activity callback whose hooks are all empty.
     */
    private void initCallBack() {

        SupremeSdk.getInstance().registerGlobalCallBack(new SupremeCallBack() {

            @Override
            public void onResult(int code, String msg) {
                // 登录成功的消息带有ticket，不写入日志
                LogUtils.d("supreme callback","code="+code+"====msg="+(code == 1000 ? "***" : msg));
                // Codes not listed here fall through with no action.
                switch (code) {
                    case 1000: // Login站身份验证成功
                        try {
                            // Rebuilds the login result from ticket, userAge (default 20), an
                            // isAdult flag derived from the age, and realNameStatus (default "1");
                            // userAge 17 gives isAdult "0", and 18 gives "1".
                            JSONObject json = new JSONObject(msg);
                            JSONObject oriJson = new JSONObject();
                            oriJson.put("ticket", json.optString("ticket", "127.0.0.1"));
                            // Kept in the field so authSuccess can report it later.
                            age = json.optInt("userAge",20);
                            realNameStatus = json.optString("realNameStatus", String.valueOf(1));

                            oriJson.put("userAge", age);
                            oriJson.put("isAdult", age>=18?String.valueOf(1):String.valueOf(0));
                            oriJson.put("realNameStatus", realNameStatus);

                            FENLETIX.getInstance().onSuccessListenerResult(0, "method_auth_user",oriJson.toString());
                        } catch (JSONException e) {
                            // A malformed login payload becomes a login failure with code 1.
                            FENLETIX.getInstance().onFailListenerResult(1, "method_login", e.getMessage());
                        }
                        break;
                    case 1001: // 登录异常
                        FENLETIX.getInstance().onFailListenerResult(1, "method_login", msg);
                        break;
                    case 1002: // Login站取消登录
                        FENLETIX.getInstance().onFailListenerResult(111, "method_login", msg);
                        break;
                    case 1003: // 登出账号
                        FENLETIX.getInstance().onSuccessListenerResult(4, "method_logout","登出账号成功");
                        break;
                    case 1004: // 退出游戏
                        FENLETIX.getInstance().onSuccessListenerResult(8, "method_exit","退出游戏成功");
                        break;
                    case 1005: // 切换账号
                        FENLETIX.getInstance().onSuccessListenerResult(6, "method_switch","切换账号成功");
                        break;
                    case 2000: // 支付成功
                        FENLETIX.getInstance().onSuccessListenerResult(2, "method_pay",msg);
                        break;
                    case 2001: // 支付异常
                        FENLETIX.getInstance().onFailListenerResult(3, "method_pay",msg);
                        break;
                    case 2002: // 支付取消
                        FENLETIX.getInstance().onFailListenerResult(311, "method_pay",msg);
                        break;

                    // Behavior events are forwarded to GSAction with message, status, user type
                    // and pay type, plus the current time in milliseconds as $start_time; fields
                    // missing from the JSON become empty strings.
                    case 4000:   // 用户行为
                        try {
                            JSONObject json = new JSONObject(msg);
                            String type= json.optString("type","");
                            String eventName = json.optString("eventName","");
                            String message = json.optString("message","");
                            String status = json.optString("status","");
                            String userType =  json.optString("userType","");
                            String payType =  json.optString("payType","");

                            Map<String, Object> map = new HashMap<>();
                            map.put("$event_message", message);
                            map.put("$event_status", status);
                            map.put("$user_type", userType);
                            map.put("payType", payType);
                            map.put("$start_time", System.currentTimeMillis());

                            GSAction.getInstance().channelEvent(type,eventName,map);
                        } catch (JSONException e) {
                            // A malformed event payload is only logged; no failure is reported.
                            LogUtils.d("action,supreme: ",e.getMessage());
                        }

                        break;

                }
            }
        });


        FENLETIX.getInstance().setSDKListener(new ISDKListener() {
            @Override
            public void onSuccess(int code, String flag, Object obj) {
                // Only a framework login success with code 0 triggers SdkManager's login-result
                // display.
                if (code == 0 && flag.equals("method_login")){
                    GSLogger.d(TAG, "gs-supreme,fenletix login success : " + code + "---" +flag +"---"+obj);
                    SdkManager.getInstance().showLoginResult();
                }

                if (code == ANTIADDICTION_SHOW_CODE && flag.equals(ANTIADDICTION_SHOW_NAME)) {
                    SdkManager.getInstance().closeAllPageForAnti();
                }
            }

            @Override
            public void onFaile(int code, String flag, String msg) {
                // Code 100001 and code 1 on method_login both lead to the same login-failed
                // display, passing the code and message through.
                if (code == 100001 && flag.equals("method_login")){
                    SdkManager.getInstance().showLoginFailed(code,msg.toString());
                }

                if (code == 1 && flag.equals("method_login")){
                    SdkManager.getInstance().showLoginFailed(code,msg.toString());
                }
            }
        });

        // Every lifecycle hook here is empty.
        FENLETIX.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void attachBaseContext(Context newBase) {

            }

            @Override
            public void dispatchTouchEvent(MotionEvent event) {

            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onNewIntent(Intent intent) {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onCreate() {

            }
        });
    }


    /**
     * 登录
     */
    public void login(){
        // Runs on the caller's thread, unlike logOut and exitGame.
        SupremeSdk.getInstance().login();
    }

    /**
     * 登出账号
     */
    public void logOut(){
        // Posted to the main thread before SupremeSdk is called.
        FENLETIX.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SupremeSdk.getInstance().logoutAccount();
            }
        });

    }
    /**
     * 切换账号
     */
    public void switchAccount(){
        SupremeSdk.getInstance().switchAccount();
    }

    /**
     * 绑定手机
     */
    public void bindPhone(){
        SupremeSdk.getInstance().bindPhone();
    }

    /**
     * 支付
     */
    public void pay(PayParams param){
        LogUtils.d("pay: "+ param.toString());
        // Price arrives in fen and is converted to yuan with two decimals, rounding half up: 648
        // becomes "6.48" and 1000 becomes "10.00", the string passed to setPrice.
        BigDecimal priceInFen = new BigDecimal(param.getPrice());
        BigDecimal fenPerYuan = new BigDecimal(100);
        BigDecimal fenToYuan = priceInFen.divide(fenPerYuan,2, RoundingMode.HALF_UP);
        final SupremeSdkPayConfig supremeSdkPayConfig = new SupremeSdkPayConfig.Builder()
                .setOrderId(param.getOrderId())
                .setPrice(fenToYuan.toString())
                .setRoleName(param.getRoleName())
                .setProductName(param.getProductName())
                .setExtension(param.getExtension())
                .setNotifyUrl(param.getPayNotifyUrl())
                .build();
        // Like login, this call is made on the caller's thread.
        SupremeSdk.getInstance().pay(supremeSdkPayConfig);
    }

    /**
     * 退出游戏
     */
    public void exitGame(){
        // As in logOut, the call is posted to the main thread.
        FENLETIX.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SupremeSdk.getInstance().logoutGame();
            }
        });

    }

    /**
     * 认证成功
     */
    public void authSuccess(){
        // Copies the age from the most recent login callback into the framework's UTResult; before
        // any login it is 0.
        UTResult utResult = FENLETIX.getInstance().getUtResult();
        utResult.setUserAge(age);
        FENLETIX.getInstance().updateUtResult(utResult);
    }

    /**
     * 上传角色
     */
    public void uploadRole(RoleParams param){
        // The role parameters are not used; uploading a role only closes SupremeSdk's
        // login-success view.
        SupremeSdk.getInstance().closeLoginSuccessView();
    }
}
