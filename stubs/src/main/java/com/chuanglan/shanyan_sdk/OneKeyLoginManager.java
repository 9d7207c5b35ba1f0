/* Stand-in for ShanYan's one-tap login SDK (com.chuanglan.shanyan_sdk): the device's SIM number is
   the settings' env "sim_phone" (empty or absent: no SIM). Codes as the SDK's: init and prefetch
   1022 on success, a login token 1000; 1023 otherwise. Results arrive on the main thread. The
   operator's side is played by phoneOfToken, which the back-end stand-in asks to turn a one-use
   token into the number. */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;
import com.fenletix.core.util.env.pool.EnvPool;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String appId;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.appId = appId;
        boolean ok = appId != null && !appId.isEmpty();
        answer(() -> listener.getInitStatus(ok ? 1022 : 1023, ok ? "init success" : "appId is empty"));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        String phone = simPhone();
        if (appId == null || phone.length() != 11) {
            answer(() -> listener.getPhoneInfoStatus(1023, "no SIM number"));
            return;
        }
        JSONObject result = new JSONObject();
        result.put("number", phone.substring(0, 3) + "****" + phone.substring(7));
        result.put("protocolName", "中国移动认证服务条款");
        result.put("protocolUrl", "https://wap.cmpassport.com/resources/html/contract.html");
        answer(() -> listener.getPhoneInfoStatus(1022, result.toJSONString()));
    }

    public void loginAuth(LoginAuthListener listener) {
        String phone = simPhone();
        if (appId == null || phone.length() != 11) {
            answer(() -> listener.getToken(1023, "no SIM number"));
            return;
        }
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, phone);
        JSONObject result = new JSONObject();
        result.put("token", token);
        answer(() -> listener.getToken(1000, result.toJSONString()));
    }

    /** The operator's answer for a token: its number, once; null for an unknown or used token. */
    public static String phoneOfToken(String token) {
        return token == null ? null : TOKENS.remove(token);
    }

    private static String simPhone() {
        String phone = EnvPool.getInstance().getStringEnv("sim_phone", "");
        return phone == null ? "" : phone.trim();
    }

    private void answer(Runnable runnable) {
        main.post(runnable);
    }
}
