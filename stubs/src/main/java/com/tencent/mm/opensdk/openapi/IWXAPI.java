/* Stand-in for WeChat's OpenSDK (com.tencent.mm.opensdk): the app API, with only the members the
   SDK calls. The real library checks for Tencent's signed app, so here the "WeChat app" is any
   package named com.tencent.mm that a test installs and that answers through WXEntryActivity. */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** True when the package manager knows the WeChat app's package. */
    boolean isWXAppInstalled();

    /** Starts the WeChat app with the request; false when it is not installed. */
    boolean sendReq(BaseReq req);

    /** Reads the WeChat app's answer from the intent and hands it to the handler's onResp. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
