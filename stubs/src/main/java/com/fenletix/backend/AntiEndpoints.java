/* Replacement of the anti-addiction server: the heartbeat adds up the seconds each user reports per
   day against the daily allowance (a setting of this server) and answers the seconds left. */
package com.fenletix.backend;

import com.alibaba.fastjson.JSON;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AntiEndpoints {
    public static final String HEARTBEAT = "/antiAddiction/heartbeat.json";
    private final Map<String, Long> played = new ConcurrentHashMap<>();
    private volatile long dailyAllowance = 60 * 60;

    public AntiEndpoints(BackendServer server) {
        server.route(HEARTBEAT, this::heartbeat);
    }

    /** A minor's daily play time in seconds. */
    public void setDailyAllowance(long seconds) {
        dailyAllowance = seconds;
    }

    private String heartbeat(BackendServer.Request request) {
        String userId = request.param("userId");
        if (userId == null || userId.isEmpty()) {
            return reply(1, "userId missing", null);
        }
        long seconds;
        try {
            seconds = Long.parseLong(String.valueOf(request.param("duration")));
        } catch (NumberFormatException e) {
            return reply(1, "duration not a number", null);
        }
        if (seconds < 0) {
            return reply(1, "duration negative", null);
        }
        long total = played.merge(LocalDate.now() + "/" + userId, seconds, Long::sum);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("playedTime", total);
        data.put("remainingTime", Math.max(0, dailyAllowance - total));
        return reply(0, "ok", data);
    }

    private static String reply(int code, String message, Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("return_code", code);
        reply.put("return_message", message);
        reply.put("data", data == null ? new HashMap<>() : data);
        return JSON.toJSONString(reply);
    }
}
