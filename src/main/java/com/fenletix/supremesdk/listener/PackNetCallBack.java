/*
 * success may throw JSONException, so an implementation can read fields with getInt or getString
 * without catching it.
 */
package com.fenletix.supremesdk.listener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of one back-end request: the parsed reply body, or a failure code (901 network, 902 bad
 * reply) with the message to show.
 */
public interface PackNetCallBack {
    void success(JSONObject result) throws JSONException;

    void failed(int code, String msg);
}
