/* Replacement of the SDK's back-end servers (login, third-party login, register, pay, anti-addiction,
   analytics): one small HTTP server on loopback that keeps its state in memory. Each part's paths
   live in its own *Endpoints class. */
package com.fenletix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    private static BackendServer running;
    private final HttpServer server;
    private final Map<Class<?>, Object> parts = new HashMap<>();

    /** A request as a handler sees it: its parameters (query, form or JSON body) and headers. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public JSONObject json = new JSONObject();
        /** The raw request body (a JSON array body is only here: json stays empty, params get none of it). */
        public String body = "";

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            return value != null ? value : json.getString(name);
        }
    }

    public interface Handler {
        /** Returns the reply body, JSON text. */
        String handle(Request request) throws Exception;
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Starts the server on the port once; later calls return the running one. */
    public static synchronized BackendServer start(int port) throws IOException {
        if (running == null) {
            running = new BackendServer(port);
        }
        return running;
    }

    /**
     * The endpoints of one part (an *Endpoints class whose constructor takes this server and routes
     * its paths), created and routed on first use; later calls return the same object and its state.
     */
    public synchronized <T> T part(Class<T> type) {
        Object endpoints = parts.get(type);
        if (endpoints == null) {
            try {
                endpoints = type.getConstructor(BackendServer.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            parts.put(type, endpoints);
        }
        return type.cast(endpoints);
    }

    public void route(String path, Handler handler) {
        server.createContext(path, exchange -> serve(exchange, handler));
    }

    private static void serve(HttpExchange exchange, Handler handler) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        for (String name : exchange.getRequestHeaders().keySet()) {
            request.headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
        }
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        request.body = body;
        String type = String.valueOf(request.headers.get("content-type"));
        if (type.contains("json") && body.trim().startsWith("{")) {
            request.json = JSON.parseObject(body);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request.params);
        } else if (!type.contains("json")) {
            parseForm(body, request.params);
        }
        String reply;
        int status = 200;
        try {
            reply = handler.handle(request);
        } catch (Exception e) {
            status = 500;
            reply = JSON.toJSONString(Map.of("error", String.valueOf(e.getMessage())));
        }
        System.out.println("backend " + request.method + " " + request.path + " -> " + reply);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Text fields of a multipart/form-data body (the SDK's HttpHelper posts its forms this way). */
    private static void parseMultipart(String body, String boundary, Map<String, String> into) {
        for (String part : body.split(java.util.regex.Pattern.quote("--" + boundary.replace("\"", "")))) {
            int nameAt = part.indexOf("name=\"");
            int valueAt = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || valueAt < 0) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(valueAt + 4);
            into.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
