/* Replacement of the analytics back end that event batches are uploaded to: keeps each batch it is
   sent and answers how many events it took. */
package com.fenletix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsEndpoints {
    /** Every batch received, in arrival order. */
    public final List<JSONArray> batches = new CopyOnWriteArrayList<>();

    public AnalyticsEndpoints(BackendServer server) {
        server.route("/analytics/upload.json", this::upload);
    }

    /** A batch is a JSON array of events, each with an "$event_id". */
    private String upload(BackendServer.Request request) {
        JSONArray batch;
        try {
            batch = JSON.parseArray(request.body);
        } catch (RuntimeException e) {
            batch = null;
        }
        if (batch == null || batch.isEmpty()) {
            return reply(1, "batch must be a non-empty JSON array", 0);
        }
        for (Object event : batch) {
            if (!(event instanceof JSONObject) || ((JSONObject) event).getString("$event_id") == null) {
                return reply(1, "every event needs an $event_id", 0);
            }
        }
        batches.add(batch);
        return reply(0, "ok", batch.size());
    }

    private static String reply(int code, String message, int count) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("count", count);
        return reply.toJSONString();
    }
}
