/*
 * Singleton HTTP layer over one shared OkHttpClient. The constructor reads a primary and a
 * "Parked" domain for login, third-party login, register and pay from HostUtil's "ykSdk" host
 * params, and derives an HMAC key from the app key. Each public post/get method points the shared
 * RetryInterceptor at its domain pair and then calls request, which attaches freshly signed
 * headers, sends the params as a multipart form (POST) or a query string (GET), enqueues the call
 * and delivers the outcome to a PackNetCallBack on the UI thread through SdkManager. get and
 * requestGetPicture skip the headers and pass the raw OkHttp callback through.
 */
package com.fenletix.supremesdk.common;

import android.text.TextUtils;
import android.util.Base64;

import com.gs.sdk.okhttp3.Call;
import com.gs.sdk.okhttp3.Callback;
import com.gs.sdk.okhttp3.Headers;
import com.gs.sdk.okhttp3.MultipartBody;
import com.gs.sdk.okhttp3.OkHttpClient;
import com.gs.sdk.okhttp3.Request;
import com.gs.sdk.okhttp3.Response;
import com.fenletix.core.util.dev.SDKParams;
import com.fenletix.core.util.env.pool.EnvPool;
import com.fenletix.core.util.fastjson.JSON;
import com.fenletix.core.util.fastjson.JSONObject;
import com.fenletix.core.util.pack.PackUtils;
import com.fenletix.supremesdk.listener.PackNetCallBack;
import com.fenletix.supremesdk.manager.SdkManager;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HttpHelper {
    /**
     * Milliseconds, applied separately to the connect, write and read timeouts.
     */
    private static final int TIME_OUT = 5000;
    private OkHttpClient client;
    private static final int REQUEST_GET = 1;
    private static final int REQUEST_POST = 2;
    /**
     * Only the second name in each of these declarations gets the "" initializer; the constructor
     * overwrites all of them anyway.
     */
    private String mLoginDomain, mLoginDomainParked = "";
    private String mThirdLoginDomain, mThirdLoginDomainParked = "";
    private String mRegisterDomain, mRegisterDomainParked = "";
    private String mPayDomain, mPayDomainParked = "";
    private String mForgetPwdDomain = "";
    private RetryInterceptor mRetryInterceptor;

    private  SecretKeySpec secretKey;


    private HttpHelper() {


        // Runs once, on the first getInstance call, so HostUtil and PackUtils must already be
        // usable then; domains and key are not re-read afterwards.
        JSONObject paramsMap = HostUtil.getInstance().getHostParams("ykSdk");
        Logger.showLogD("supreme host map is :" + paramsMap.toJSONString());
        mRetryInterceptor = new RetryInterceptor();
        mLoginDomain = paramsMap.getString("loginDomain");
        mLoginDomainParked = paramsMap.getString("loginDomainParked");

        mThirdLoginDomain = paramsMap.getString("thirdLoginDomain");
        mThirdLoginDomainParked = paramsMap.getString("thirdLoginDomainParked");

        mRegisterDomain = paramsMap.getString("registerDomain");
        mRegisterDomainParked = paramsMap.getString("registerDomainParked");

        mPayDomain = paramsMap.getString("payDomain");
        mPayDomainParked = paramsMap.getString("payDomainParked");
        mForgetPwdDomain = paramsMap.getString("forgetPwdDomain");

        client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mRetryInterceptor)
                .build();
        // The app key's UTF-8 bytes become the HmacSHA256 key that getHeaderSign uses for every
        // request.
        secretKey = new SecretKeySpec(PackUtils.getInstance().getAppKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256");


    }

    public String getForgetPwdDomain() {
        return mForgetPwdDomain;
    }

    private static class HttpHelperHolder {
        private static final HttpHelper instance = new HttpHelper();
    }

    public static HttpHelper getInstance() {
        return HttpHelperHolder.instance;
    }


    /**
     * Plain GET with no SDK headers; the callback runs on OkHttp's dispatcher thread, not the UI
     * thread.
     */
    public void requestGetPicture(String url, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        client.newCall(request).enqueue(callback);
    }

    public void postLoginRequest(String action, Map<String, String> params, PackNetCallBack packNetCallBack) {
        // The interceptor is shared by all requests, so its domain pair is set immediately before
        // each call is built.
        mRetryInterceptor.setUrl(mLoginDomain, mLoginDomainParked);
        request(REQUEST_POST, mLoginDomain + action, params, packNetCallBack);
    }

    public void postThirdLoginRequest(String action, Map<String, String> params, PackNetCallBack packNetCallBack) {
        mRetryInterceptor.setUrl(mThirdLoginDomain, mThirdLoginDomainParked);
        request(REQUEST_POST, mThirdLoginDomain + action, params, packNetCallBack);
    }

    public void postRegisterRequest(String action, Map<String, String> params, PackNetCallBack packNetCallBack) {
        mRetryInterceptor.setUrl(mRegisterDomain, mRegisterDomainParked);
        request(REQUEST_POST, mRegisterDomain + action, params, packNetCallBack);
    }

    public void postPayRequest(String action, Map<String, String> params, PackNetCallBack packNetCallBack) {
        mRetryInterceptor.setUrl(mPayDomain, mPayDomainParked);
        request(REQUEST_POST, mPayDomain + action, params, packNetCallBack);
    }

    public void getLoginRequest(String action, Map<String, String> params, PackNetCallBack packNetCallBack) {
        mRetryInterceptor.setUrl(mLoginDomain, mLoginDomainParked);
        request(REQUEST_GET, mLoginDomain + action, params, packNetCallBack);
    }

    public void getPayRequest(String action, Map<String, String> params, PackNetCallBack packNetCallBack) {
        mRetryInterceptor.setUrl(mPayDomain, mPayDomainParked);
        request(REQUEST_GET, mPayDomain + action, params, packNetCallBack);
    }


    private Map<String, String> getHeaderMap() {
        Map<String, String> headerMap = new HashMap<>();
        String deviceId = EnvPool.getInstance().getStringEnv("device_id", "");
        String deviceModel = EnvPool.getInstance().getStringEnv("device_model", "");
        String soneId = EnvPool.getInstance().getStringEnv("soneid", "");
        String netType = EnvPool.getInstance().getStringEnv("net_type", "");
        String packageName = EnvPool.getInstance().getStringEnv("app_package_name", "");
        // A new random UUID per call, so every request carries a distinct X-Request-Id and
        // therefore a distinct signature.
        String requestId = UUID.randomUUID() + "";
        String deviceBrand = EnvPool.getInstance().getStringEnv("build_brand", "");
        String systemVersion = EnvPool.getInstance().getStringEnv("system_version", "");

        headerMap.put("Accept-Language", "zh-Hans");
        headerMap.put("X-App-Id", SdkManager.getInstance().getConfig().getAppId());
        headerMap.put("X-Device-Id", deviceId);
        headerMap.put("X-Device-Model", deviceModel);

        headerMap.put("X-Net-Type", netType);
        headerMap.put("X-Package-Name", packageName);
        headerMap.put("X-Request-Id", requestId);
        headerMap.put("X-S-OneId", soneId);
        headerMap.put("X-SDK-Version", "2.18.1");
        headerMap.put("X-System-Type", "Android");
        headerMap.put("X-Device-Brand", deviceBrand);
        headerMap.put("X-System-Version", systemVersion);

        SDKParams params = PackUtils.getInstance().getSDKParams();
        // GS_Channel_Pack_ID takes precedence; gs_supreme_channel_packId is read only when the
        // first is missing or empty, and "" is sent if both are.
        String channelPackId = params.getString("GS_Channel_Pack_ID", "");
        if (TextUtils.isEmpty(channelPackId)) {
            channelPackId = params.getString("gs_supreme_channel_packId", "");
        }
        headerMap.put("X-Channel-PackId", channelPackId);

        // The signature is computed last, over every entry already in the map, so a header added
        // after this line would not be covered by it.
        headerMap.put("X-Signature", getHeaderSign(headerMap));
        return headerMap;
    }

    public String getHeaderSign(Map<String, String> headerMap) {

        List<Map.Entry<String, String>> headerList = new ArrayList<>(headerMap.entrySet());
        // Sorting by key makes the signed text independent of HashMap iteration order; compareTo
        // is case-sensitive.
        Collections.sort(headerList, (p1, p2) -> p1.getKey().compareTo(p2.getKey()));

        StringBuilder resultBuilder = new StringBuilder();
        for (Map.Entry<String, String> p : headerList) {
            String key = p.getKey().trim();
            String value = String.valueOf(p.getValue()).trim();
            // Each pair becomes a trimmed key=value line ending in a newline, e.g. {B=2, A=1}
            // signs "A=1\nB=2\n"; a null value is written as "null".
            resultBuilder.append(key).append("=").append(value).append("\n");
        }
        String sha256Data = resultBuilder.toString();
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKey);
            byte[] hmac = mac.doFinal(sha256Data.getBytes(StandardCharsets.UTF_8));
            String encodedHmac = Base64.encodeToString(hmac, Base64.DEFAULT);
            Logger.showLogD("last key is:" + encodedHmac);
            // Base64.DEFAULT ends the 44-character encoding of the 32-byte MAC with a newline,
            // which is not allowed in a header value, so it is removed.
            encodedHmac = encodedHmac.replace("\n", "");
            return encodedHmac;
        } catch (Exception e) {
            Logger.showLogD("header sign exception:" + e.getMessage());

        }
        // On any MAC failure the header is sent with an empty signature rather than the request
        // being aborted.
        return "";
    }

    private Headers getHeaders() {
        Headers.Builder builder = new Headers.Builder();
        // Rebuilt on every request; EnvPool values default to "" when absent.
        Map<String, String> headerMap = getHeaderMap();
        for (String key : headerMap.keySet()) {
            String value = headerMap.get(key);
            builder.add(key, value);
        }

        return builder.build();
    }

    private void request(int type, String url, Map<String, String> params, PackNetCallBack packNetCallBack) {
        Logger.showLogD("HttpRequestParmas  :  " + JSON.toJSONString(params));
        // Headers, including the new request id and signature, are built once here, before the
        // call is enqueued.
        Headers headers = getHeaders();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Both failure branches report the same code 901 and message and differ only in
                // the log line.
                SdkManager.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (e instanceof SocketTimeoutException) {
                            Logger.showLogI("request failed,net time out");
                            packNetCallBack.failed(901,
                                    "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002");

                        } else {
                            Logger.showLogI("request failed,net error");
                            packNetCallBack.failed(901,
                                    "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002");
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread; a read failure leaves it null, which
                // the parse below reports as 902.
                String read = null;
                if (response.code() == 200) {
                    try {
                        read = response.body().string();
                    } catch (IOException e) {
                    }
                }
                final String body = read;
                SdkManager.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a 200 is parsed; any other status is reported as 901 with the code
                        // logged, and a body that is not a JSON object yields 902.
                        int code = response.code();
                        if (code == 200) {
                            try {
                                org.json.JSONObject resObj = new org.json.JSONObject(body);
                                packNetCallBack.success(resObj);
                            } catch (Exception e) {
                                Logger.showLogI("request failed,parse json error");
                                packNetCallBack.failed(902,
                                        "\u670d\u52a1\u5668\u6570\u636e\u89e3\u6790\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002");
                            }

                        } else {
                            Logger.showLogI("request failed,net code=" + code);
                            packNetCallBack.failed(901,
                                    "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002");

                        }
                    }
                });
            }
        };
        if (type == REQUEST_GET) {
            // The convertMapToString output is appended after "?" as it stands, so an empty map
            // leaves a bare "?" on the URL.
            String query = convertMapToString(params);
            Request request = new Request.Builder()
                    .url(url + "?" + query)
                    .get()
                    .headers(headers)
                    .build();
            client.newCall(request).enqueue(callback);
        } else {
            // Each entry becomes one form-data part; OkHttp generates the multipart boundary.
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                bodyBuilder.addFormDataPart(next.getKey(), next.getValue());
            }
            MultipartBody body = bodyBuilder.build();
            Request request = new Request.Builder()
                    .url(url).post(body)
                    .headers(headers)
                    .build();
            client.newCall(request).enqueue(callback);
        }
    }


    /**
     * Like requestGetPicture, this sends no signed headers and leaves the callback on OkHttp's
     * thread.
     */
    public void get(String url, Map<String, String> params, Callback callback) {
        String query = convertMapToString(params);
        Request request = new Request.Builder()
                .url(url + "?" + query)
                .get()
                .build();
        client.newCall(request).enqueue(callback);
    }


    /**
     * Iteration follows the map's own key order, e.g. a LinkedHashMap {a=1, b=2} gives "a=1&b=2";
     * an empty map gives an empty string.
     */
    public String convertMapToString(Map<String, String> paramMap) {
        StringBuilder builder = new StringBuilder();
        Set<String> strings = paramMap.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = paramMap.get(key);
            builder.append(key).append("=").append(value);
            builder.append("&");
        }
        // drop the trailing "&"
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }


}
