/*
 * Sends the anti-addiction HTTP requests through GSActiveNetWork using a main domain and a parked
 * domain, which initHost reads once from HostUtils. Results come back as Handler messages on the
 * main looper. what 1 means failure and becomes failed(901, text); anything else is parsed as JSON
 * and passed to success, or becomes failed(902) when parsing fails. Each post request gets its own
 * handler and callback, while get requests share mHandler and the single mPackNetCallBack field,
 * so initHost must run before a get.
 */
package com.dranenor.antiaddiction;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenletix.core.util.pack.HostUtils;
import com.fenletix.network.GSActiveNetWork;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiNetManager {


    public static AntiNetManager getInstance() {
        return AntiNetManagerHolder.INSTANCE;
    }

    private static class AntiNetManagerHolder {
        private static final AntiNetManager INSTANCE = new AntiNetManager();
    }


    private String mAntiAddictionDomain;

    private String mAntiAddictionDomainParked;
    private Handler mHandler;

    public void initHost(final Context context) {
        Map hostsParams = HostUtils.getInstance().getHostParams("antiAddictionSdk");

        if (hostsParams.containsKey("antiAddictionDomain")) {
            mAntiAddictionDomain = hostsParams.get("antiAddictionDomain").toString();
        }
        if (hostsParams.containsKey("antiAddictionDomainParked")) {
            mAntiAddictionDomainParked = hostsParams.get("antiAddictionDomainParked").toString();
        }

        // Used only by baseGetRequest. Results go to the callback stored last in mPackNetCallBack,
        // and nothing is called while it is null.
        mHandler = new Handler(context.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (mPackNetCallBack == null) {
                    return;
                }
                if (msg.what == 1) {
                    mPackNetCallBack.failed(901, msg.obj.toString());
                } else {
                    //json data
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        mPackNetCallBack.success(jsonObject);
                    } catch (JSONException e) {
                        mPackNetCallBack.failed(902, ResUtils.getString(context, "parse_json_error"));
                    }
                }
            }
        };
    }


    private PackNetCallBack mPackNetCallBack;


    /**
     * A null context returns without calling the callback. The parked domain is passed as
     * coreSecondHost next to the main one, while the URL itself is always built on the main
     * domain.
     */
    public void requestPost(Context context, String url, Map<String, String> head, Map<String, Object> body,
                            PackNetCallBack packNetCallBack) {
        if (context == null) {
            return;
        }

        Map<String, String> hosts = new HashMap<>();
        hosts.put("coreHost", mAntiAddictionDomain);
        hosts.put("coreSecondHost", mAntiAddictionDomainParked);
        basePostRequest(context, hosts, mAntiAddictionDomain + url, head, body, packNetCallBack);
    }


    private void basePostRequest(final Context context, Map<String, String> hosts, String url,
                                 Map<String, String> head, Map<String, Object> body, final PackNetCallBack packNetCallBack) {

        // head is copied into a Map<String, Object> because the network call takes that type. head
        // must not be null, since putAll would throw.
        Map<String, Object> headMap = new HashMap<>();
        headMap.putAll(head);
        // Created per call, this handler captures this request's callback, so overlapping posts
        // each answer their own caller.
        Handler httpHandler = new Handler(context.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    packNetCallBack.failed(901, msg.obj.toString());
                } else {
                    //json data
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        packNetCallBack.success(jsonObject);
                    } catch (JSONException e) {
                        packNetCallBack.failed(902, ResUtils.getString(context, "parse_json_error"));
                    }
                }
            }
        };
        GSActiveNetWork.getInstance().postContentRequest(hosts, url, headMap, body, httpHandler);
    }


    private void baseGetRequest(Context context, Map<String, String> hosts, String url, Map<String, String> head,
                                Map<String, Object> body, PackNetCallBack packNetCallBack) {
        // Stores the callback in the shared field that mHandler reads when the response arrives.
        mPackNetCallBack = packNetCallBack;
        Map<String, Object> headMap = new HashMap<>();
        headMap.putAll(head);
        GSActiveNetWork.getInstance().getRequest(hosts, url, headMap, body, mHandler);
    }
}
