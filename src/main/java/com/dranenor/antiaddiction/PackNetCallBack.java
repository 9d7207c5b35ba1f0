/*
 * Result handler for module requests; success may throw JSONException while it reads the reply's
 * fields.
 */
package com.dranenor.antiaddiction;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer of an anti-addiction request: the reply's JSON, or an error code and message. */
public interface PackNetCallBack {
    void success(JSONObject jsonObject) throws JSONException;

    void failed(int code, String msg);
}
