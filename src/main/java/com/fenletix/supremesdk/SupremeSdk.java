/*
 * Public entry point of the SDK: a single lazily created instance whose methods each forward
 * unchanged to the SdkManager singleton, which holds the configuration, callback and flow logic.
 * No method here keeps state or checks arguments, so any call order or validation is whatever
 * SdkManager enforces.
 */
package com.fenletix.supremesdk;

import android.app.Activity;
import android.content.Context;

import com.fenletix.supremesdk.listener.SupremeCallBack;
import com.fenletix.supremesdk.manager.SdkManager;

public class SupremeSdk {
    private static SupremeSdk instance;

    private SupremeSdk() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the instance, only on the
     * first getInstance call, and class initialization makes that creation thread-safe without
     * locks.
     */
    private static class SupremeSdkHolder {
        private static final SupremeSdk INSTANCE = new SupremeSdk();
    }


    public static SupremeSdk getInstance() {
        return SupremeSdkHolder.INSTANCE;
    }


    // 在Application中初始化配置
    public void initConfigInApplication(Context context) {
        SdkManager.getInstance().initConfig(context);
    }

    // 游戏初始化，传入Activity和初始化信息
    public void init(Activity activity, SupremeSdkConfig config) {
        SdkManager.getInstance().init(activity, config);
    }

    //登录
    public void login() {
        SdkManager.getInstance().login();
    }


    //支付
    public void pay(SupremeSdkPayConfig config) {
        SdkManager.getInstance().pay(config);
    }


    //注销账号
    public void logoutAccount() {
        SdkManager.getInstance().logoutAccount();
    }

    //注销游戏
    public void logoutGame() {
        SdkManager.getInstance().logoutGame();
    }

    //切换账号
    public void switchAccount() {
        SdkManager.getInstance().switchAccount();
    }

    //绑定手机号
    public void bindPhone(){
        SdkManager.getInstance().bindPhone();
    }

    //打开对应小程序
    public void openMiniProgram(SupremeSdkMiniProgramConfig config){
        SdkManager.getInstance().openMiniProgram(config);
    }

    //关闭登录成功界面
    public void closeLoginSuccessView() {
        SdkManager.getInstance().closeLoginSuccessView();
    }
    public String getSdkVersion() {
        return SdkManager.getInstance().getSdkVersion();
    }


    /**
     * Only forwards the flag; whether the floating window shows its switch button is decided
     * inside SdkManager.
     */
    public void setShowFloatWindowSwitchBt(boolean show){
        SdkManager.getInstance().setShowFloatWindowSwitchBt(show);
    }


    // 注册全局回调
    public void registerGlobalCallBack(final SupremeCallBack supremeCallBack) {
        SdkManager.getInstance().setGlobalCallBack(supremeCallBack);
    }


    //设置是否只使用assets中的配置
    public void setOnlyUserAssetsConfig(boolean isOnlyUseAssetsConfig) {
        SdkManager.getInstance().setOnlyUseAssetsConfig(isOnlyUseAssetsConfig);
    }



}
