/* Stand-in for the game aggregator host framework's network module: real HTTP (GET with a query,
   POST form, POST JSON content) to the given URL on a background thread, answering on the given
   Handler with what 0 and the body, or what 1 and the error. When the call to coreHost fails, it is
   tried once more on coreSecondHost where one is set. */
package com.fenletix.network;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GSActiveNetWork {
    private static final GSActiveNetWork INSTANCE = new GSActiveNetWork();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static GSActiveNetWork getInstance() {
        return INSTANCE;
    }

    public void getRequest(Map<String, String> hosts, String url, Map<String, Object> params,
                           Map<String, Object> header, Handler handler) {
        String query = form(params);
        send(hosts, query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, "GET", null, null, header, handler);
    }

    public void postRequest(Map<String, String> hosts, String url, Map<String, Object> params,
                            Map<String, Object> header, Handler handler) {
        send(hosts, url, "POST", "application/x-www-form-urlencoded", form(params), header, handler);
    }

    public void postContentRequest(Map<String, String> hosts, String url, Map<String, Object> header,
                                   Map<String, Object> body, Handler handler) {
        send(hosts, url, "POST", "application/json; charset=utf-8", JSON.toJSONString(body), header, handler);
    }

    private void send(Map<String, String> hosts, String url, String method, String type, String body,
                      Map<String, Object> header, Handler handler) {
        executor.execute(() -> {
            Message msg = Message.obtain();
            try {
                msg.obj = call(url, method, type, body, header);
            } catch (IOException e) {
                String main = hosts == null ? null : hosts.get("coreHost");
                String second = hosts == null ? null : hosts.get("coreSecondHost");
                try {
                    if (main == null || second == null || second.isEmpty() || !url.startsWith(main)) {
                        throw e;
                    }
                    msg.obj = call(second + url.substring(main.length()), method, type, body, header);
                } catch (IOException failed) {
                    msg.what = 1;
                    msg.obj = String.valueOf(failed.getMessage());
                }
            }
            handler.sendMessage(msg);
        });
    }

    private static String call(String url, String method, String type, String body, Map<String, Object> header)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod(method);
        if (header != null) {
            for (Map.Entry<String, Object> entry : header.entrySet()) {
                connection.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        connection.disconnect();
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        if (code >= 400) {
            throw new IOException("HTTP " + code + " " + text);
        }
        return text;
    }

    private static String form(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
            }
        }
        return builder.toString();
    }
}
