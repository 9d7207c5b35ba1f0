/* Stand-in for WeChat's OpenSDK (com.tencent.mm.opensdk): a request to the WeChat app. */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(BaseResp.KEY_TYPE, getType());
        bundle.putString("wx_req_transaction", transaction);
    }
}
