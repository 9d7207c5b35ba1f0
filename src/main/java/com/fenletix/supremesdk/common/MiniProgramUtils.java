/*
 * Opens a WeChat mini program from a SupremeSdkMiniProgramConfig; any miniType other than "wx"
 * does nothing. The WeChat API is created with the config's appid. When WeChat is not installed, a
 * resource string is shown as a toast and reported through SdkManager as code 6001 before
 * returning; otherwise a release-type launch request goes out with the config's user name and
 * path.
 */
package com.fenletix.supremesdk.common;

import android.app.Activity;

import com.fenletix.supremesdk.SupremeSdkMiniProgramConfig;
import com.fenletix.supremesdk.manager.SdkManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramUtils {

    public static void startMiniProgram(Activity activity,SupremeSdkMiniProgramConfig config) {
        // equals is called on getMiniType(), so the config must have miniType set.
        if (config.getMiniType().equals("wx")) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, config.getAppid());
            boolean isInstalled = api.isWXAppInstalled();
            if (!isInstalled) {
                String nonInstallNotice = ResUtils.getString(activity, "pay_wechat_uninstall_state_mini_program");
                SdkManager.getInstance().showToast(activity, nonInstallNotice);
                SdkManager.getInstance().callBackRunOnUiThread(6001, nonInstallNotice);
                return;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = config.getUserName(); // 填小程序原始id
            req.path = config.getPath(); //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }

    }


}
