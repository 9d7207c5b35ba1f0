/*
 * Singleton that holds per-service API hosts (login, third-party login, register and pay, each
 * with a "Parked" second host, plus a forgot-password host) and sends GET and POST requests
 * through GSActiveNetWork. initHost must run first: it reads the hosts and builds the main-thread
 * handler and the common header. Each request wraps its caller's callback in a per-request
 * Handler. When the response arrives, that handler writes the callback into the shared field and
 * forwards the message to the main handler. The main handler turns message what==1 into a 901
 * failure and otherwise parses msg.obj as JSON, reporting success or a 902 failure.
 */
package com.fenletix.supremesdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenletix.core.util.env.pool.EnvPool;
import com.fenletix.core.util.pack.HostUtils;
import com.fenletix.network.GSActiveNetWork;
import com.fenletix.supremesdk.listener.PackNetCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetManager {

    /**
     * Primary login host; it is both the "coreHost" entry and the prefix of the request URL.
     */
    private String mLoginDomain;
    /**
     * Passed to the network layer as "coreSecondHost", next to the primary host.
     */
    private String mLoginDomainParked;

    private String mThirdLoginDomain;
    private String mThirdLoginDomainParked;

    private String mRegisterDomain;
    private String mRegisterDomainParked;

    private String mPayDomain;
    private String mPayDomainParked;

    private String mForgetPwdDomain;

    /**
     * Shared across requests; handlerFor rewrites it with the right callback just before each
     * response is dispatched.
     */
    private PackNetCallBack mPackNetCallBack;
    private Handler mHandler;
    /**
     * Rebuilt from EnvPool before every request, so device values read at send time are used.
     */
    private Map<String, Object> mHeader;

    private static class NetManagerHolder {
        private static final NetManager INSTANCE = new NetManager();
    }

    public static NetManager getInstance() {
        return NetManager.NetManagerHolder.INSTANCE;
    }

    public void initHost(Context context) {
        // Only keys that are present overwrite a field, so a missing key leaves the previous
        // value, which is null before the first call.
        Map hostParams = HostUtils.getInstance().getHostParams("ykSdk");
        // 初始化各自的域名
        if (hostParams.containsKey("loginDomain")) {
            mLoginDomain = hostParams.get("loginDomain").toString();
        }
        if (hostParams.containsKey("loginDomainParked")) {
            mLoginDomainParked = hostParams.get("loginDomainParked").toString();
        }
        if (hostParams.containsKey("thirdLoginDomain")) {
            mThirdLoginDomain = hostParams.get("thirdLoginDomain").toString();
        }
        if (hostParams.containsKey("thirdLoginDomainParked")) {
            mThirdLoginDomainParked = hostParams.get("thirdLoginDomainParked").toString();
        }
        if (hostParams.containsKey("registerDomain")) {
            mRegisterDomain = hostParams.get("registerDomain").toString();
        }
        if (hostParams.containsKey("registerDomainParked")) {
            mRegisterDomainParked = hostParams.get("registerDomainParked").toString();
        }
        if (hostParams.containsKey("payDomain")) {
            mPayDomain = hostParams.get("payDomain").toString();
        }
        if (hostParams.containsKey("payDomainParked")) {
            mPayDomainParked = hostParams.get("payDomainParked").toString();
        }
        if (hostParams.containsKey("forgetPwdDomain")) {
            mForgetPwdDomain = hostParams.get("forgetPwdDomain").toString();
        }

        // The handler needs the context's main looper; initRequestListener also calls initHeader,
        // so the header is built twice here.
        initRequestListener(context);
        initHeader();
    }

    /**
     * 初始化 header 头信息
     */
    private void initHeader() {
        mHeader = new HashMap<>();
        // Missing environment values become "", so every header key is always present.
        String deviceId = EnvPool.getInstance().getStringEnv("device_id", "");
        String pType = EnvPool.getInstance().getStringEnv("device_model", "");
        String sOneId = EnvPool.getInstance().getStringEnv("soneid", "");
        mHeader.put("X-Device-Id", deviceId);
        mHeader.put("X-System-Type", "Android");
        mHeader.put("X-P-Type", pType);
        mHeader.put("X-S-OneId", sOneId);
        mHeader.put("X-SDK-Version", "2.18.1");
    }

    /**
     * 初始化请求监听
     *
     * @param context
     */
    private void initRequestListener(Context context) {

        // Bound to the main looper so that callbacks run on the UI thread.
        mHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The callback is held on the singleton. Each request's own handler (handlerFor)
                // stores that request's callback just before handing its response on here.
                if (mPackNetCallBack == null) {
                    return;
                }
                // what==1 is treated as a transport failure; any other value is taken as a
                // response body.
                if (msg.what == 1) {
                    mPackNetCallBack.failed(901, "网络异常，请稍后重试");
                } else {
                    try {
                        // The body must be a JSON object: "[]" or plain text throws JSONException
                        // and is reported as 902.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        mPackNetCallBack.success(jsonObject);
                    } catch (JSONException e) {
                        mPackNetCallBack.failed(902, "服务器数据解析错误，请稍后重试");
                    }
                }
            }
        };
        initHeader();
    }

    public String getForgetPwdDomain() {
        return mForgetPwdDomain;
    }

    /**
     * 网络 - login post请求
     *
     * @param context         上下文
     * @param api             api
     * @param params          参数
     * @param header          head
     * @param packNetCallBack 回调
     */
    public void requestPostLogin(Context context, String api, Map<String, String> params, Map<String, Object> header,
                                 PackNetCallBack packNetCallBack) {
        // A null context sends nothing, and the callback is never called.
        if (context == null) {
            return;
        }
        Map<String, String> domainMap = new HashMap<>();
        domainMap.put("coreHost", mLoginDomain);
        domainMap.put("coreSecondHost", mLoginDomainParked);
        // The URL is the primary host followed by the api path, so host "H" and api "/user/login"
        // give "H/user/login".
        basePostRequest(context, domainMap, mLoginDomain + api, params, header, packNetCallBack);
    }

    /**
     * 网路 - third login post请求
     *
     * @param context
     * @param api
     * @param params
     * @param header
     * @param packNetCallBack
     */
    public void requestPostThirdLogin(Context context, String api, Map<String, String> params, Map<String, Object> header,
                                      PackNetCallBack packNetCallBack) {
        if (context == null) {
            return;
        }
        Map<String, String> domainMap = new HashMap<>();
        domainMap.put("coreHost", mThirdLoginDomain);
        domainMap.put("coreSecondHost", mThirdLoginDomainParked);
        basePostRequest(context, domainMap, mThirdLoginDomain + api, params, header, packNetCallBack);
    }

    /**
     * 网络 - register post请求
     *
     * @param context         上下文
     * @param api             api
     * @param params          参数
     * @param header          head
     * @param packNetCallBack 回调
     */
    public void requestPostRegister(Context context, String api, Map<String, String> params, Map<String, Object> header,
                                    PackNetCallBack packNetCallBack) {
        if (context == null) {
            return;
        }
        Map<String, String> domainMap = new HashMap<>();
        domainMap.put("coreHost", mRegisterDomain);
        domainMap.put("coreSecondHost", mRegisterDomainParked);
        basePostRequest(context, domainMap, mRegisterDomain + api, params, header, packNetCallBack);
    }

    /**
     * 网络 - pay post请求
     *
     * @param context
     * @param api
     * @param params
     * @param header
     * @param packNetCallBack
     */
    public void requestPostPay(Context context, String api, Map<String, String> params, Map<String, Object> header,
                               PackNetCallBack packNetCallBack) {
        if (context == null) {
            return;
        }
        Map<String, String> domainMap = new HashMap<>();
        domainMap.put("coreHost", mPayDomain);
        domainMap.put("coreSecondHost", mPayDomainParked);
        basePostRequest(context, domainMap, mPayDomain + api, params, header, packNetCallBack);
    }

    private void basePostRequest(Context context, Map<String, String> domainMap, String api, Map<String, String> params,
                                 Map<String, Object> header, PackNetCallBack packNetCallBack) {
        // Set before sending, but overlapping requests overwrite it, which is why handlerFor
        // restores the right callback when each response arrives.
        mPackNetCallBack = packNetCallBack;
        Map<String, Object> requestParams = new HashMap<>();
        // The String values are copied into the Object-valued map that the network API takes;
        // params must not be null.
        requestParams.putAll(params);
        // Refreshed so that device values changed since initHost are sent.
        initHeader();
        GSActiveNetWork.getInstance().postRequest(domainMap, api, requestParams, mHeader, handlerFor(packNetCallBack));
    }

    /** A handler of one request's own, so its response reaches the callback that asked for it. */
    private Handler handlerFor(final PackNetCallBack packNetCallBack) {
        // Uses the same main looper as mHandler, so responses are handled on the UI thread.
        return new Handler(mHandler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // For example, if request A is sent and then request B, the field holds B; when
                // A's response arrives this line resets it to A, so A's callback receives A's
                // response.
                mPackNetCallBack = packNetCallBack;
                mHandler.handleMessage(msg);
            }
        };
    }

    /**
     * 网络 - login get请求
     *
     * @param context         上下文
     * @param api             api
     * @param params          参数
     * @param header          head
     * @param packNetCallBack 回调
     */
    public void requestGetLogin(Context context, String api, Map<String, String> params, Map<String, Object> header,
                                PackNetCallBack packNetCallBack) {
        if (context == null) {
            return;
        }
        Map<String, String> domainMap = new HashMap<>();
        domainMap.put("coreHost", mLoginDomain);
        domainMap.put("coreSecondHost", mLoginDomainParked);
        baseGetRequest(context, domainMap, mLoginDomain + api, params, header, packNetCallBack);
    }

    /**
     * 网络 - pay get请求
     *
     * @param context
     * @param api
     * @param params
     * @param header
     * @param packNetCallBack
     */
    public void requestGetPay(Context context, String api, Map<String, String> params, Map<String, Object> header,
                              PackNetCallBack packNetCallBack) {
        if (context == null) {
            return;
        }
        Map<String, String> domainMap = new HashMap<>();
        domainMap.put("coreHost", mPayDomain);
        domainMap.put("coreSecondHost", mPayDomainParked);
        baseGetRequest(context, domainMap, mPayDomain + api, params, header, packNetCallBack);
    }

    private void baseGetRequest(Context context, Map<String, String> domainMap, String api, Map<String, String> params,
                                Map<String, Object> header, PackNetCallBack packNetCallBack) {
        // Same callback binding as the POST path; handlerFor restores the correct callback when
        // the response arrives.
        mPackNetCallBack = packNetCallBack;
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.putAll(params);
        initHeader();
        // Same flow as basePostRequest, with the parameters sent as a GET request.
        GSActiveNetWork.getInstance().getRequest(domainMap, api, requestParams, mHeader, handlerFor(packNetCallBack));
    }
}
