/*
 * Turns a statistics event into a flat JSON string and hands it to the host's AntiCallBack with
 * code 4000; the two public methods differ only in the type they stamp on the event.
 */
package com.dranenor.antiaddiction;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Builds the module's statistics events and hands them to the callback as JSON (code 4000). */
public class ActionEventManager {

    /**
     * With no callback nothing is built or sent. Null or empty ids become empty strings so every
     * key is present, e.g. a null roleId yields "roleId":"".
     */
    private void sendActionEvent(String eventId, String type, String roleId, String activityId, AntiCallBack callBack) {
        if (callBack == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("eventName", TextUtils.isEmpty(eventId) ? "" : eventId);
        map.put("type", type);
        map.put("roleId", TextUtils.isEmpty(roleId) ? "" : roleId);
        map.put("activityId", TextUtils.isEmpty(activityId) ? "" : activityId);
        callBack.onResult(4000, new JSONObject(map).toString());
    }

    public void sendBaseEvent(String eventId, String roleId, String activityId, AntiCallBack callBack) {
        sendActionEvent(eventId, "base", roleId, activityId, callBack);
    }

    public void sendAccountEvent(String eventId, String roleId, String activityId, AntiCallBack callBack) {
        sendActionEvent(eventId, "account", roleId, activityId, callBack);
    }
}
