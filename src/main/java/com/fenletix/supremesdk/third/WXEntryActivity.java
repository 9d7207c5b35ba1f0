/*
 * Receives callbacks from the WeChat SDK. onCreate and onNewIntent pass the current intent to
 * SdkWechatManager, with this activity as the event handler, and results then arrive in onResp.
 * onResp checks responses in a fixed order: type 19 first, then share responses, then login
 * results by error code. It reports each one through SdkManager or the WeChat login callback and
 * finishes the activity on every path.
 */
package com.fenletix.supremesdk.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.manager.SdkManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信授权登录和分享到微信聊天界面回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every launch passes its intent to the SDK, which calls back into onReq or onResp here.
        SdkWechatManager.getInstance().handleWechatApi(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent returns the new intent rather than the one the
        // activity was created with.
        setIntent(intent);
        SdkWechatManager.getInstance().handleWechatApi(getIntent(), this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("WXEntryActivity", "resp = " + baseResp.toString());
        //微信小程序回调
        if (baseResp.getType() == 19) {
            // Type 19 responses go to SdkManager with a localized message: 6000 when errCode is 0
            // and 6001 otherwise. They return early and never reach the login switch.
            if (baseResp.errCode == 0) {
                SdkManager.getInstance().callBackRunOnUiThread(6000, ResUtils.getString(this, "supreme_login_mini_program_success"));
            } else {
                SdkManager.getInstance().callBackRunOnUiThread(6001, ResUtils.getString(this, "supreme_login_mini_program_failed"));
            }
            finish();
            return;
        }
        //分享回调
        if (baseResp instanceof SendMessageToWX.Resp) {
            // Share results reuse the login callback with code 1000 and the request's transaction
            // string, without checking errCode.
            SdkWechatManager.getInstance().getWechatLoginCallBack().onResult(1000, baseResp.transaction);
            finish();
            return;
        }

        //登录回调
        switch (baseResp.errCode) {
            // Codes sent to the login callback are 1000 with the auth code on success, 1002 with
            // errStr on cancel, and 1001 with errStr for any other error.
            case BaseResp.ErrCode.ERR_OK:
                SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
                if (resp != null) {
                    SdkWechatManager.getInstance().getWechatLoginCallBack().onResult(1000, resp.code);
                } else {
                    SdkWechatManager.getInstance().getWechatLoginCallBack().onResult(1001, "wechat login response is null");
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                SdkWechatManager.getInstance().getWechatLoginCallBack().onResult(1002, baseResp.errStr);
                break;
            default:
                SdkWechatManager.getInstance().getWechatLoginCallBack().onResult(1001, baseResp.errStr);
                break;
        }

        this.finish();
    }
}
