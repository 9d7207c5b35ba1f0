/* Replacement of the SDK's pay back-end, a billing stand-in: the pay ways offered for an amount
   (/get/paytype/v2), orders (/create/order/v2) and their status (/get/orderstatus/v2). Every request
   carries "signature": SHA-512 (hex) of its other fields sorted by name as "name=value" with the pay
   sign key appended, as the SDK's EncryptUtils.encryptSHA512 builds it. An order needs the ticket of a
   signed-in user, and it answers unpaid until a test marks it paid (as the billing channel would).
   Replies: {"code":0,"message":"..","data":{..}}. */
package com.fenletix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PayEndpoints {
    public static final String PAY_TYPES = "/get/paytype/v2";
    public static final String CREATE_ORDER = "/create/order/v2";
    public static final String ORDER_STATUS = "/get/orderstatus/v2";
    /** The key the SDK signs pay requests with. */
    private static final String SIGN_KEY = "YOUR_PAY_SIGN_KEY";
    /** Order status as the SDK reads it: 0 unpaid, 1 paid (2, closed, is not given here). */
    private static final int UNPAID = 0;
    private static final int PAID = 1;
    private static final int BAD_SIGNATURE = 1001;
    private static final int BAD_REQUEST = 1002;
    private static final int NOT_SIGNED_IN = 1003;
    private static final int NO_ORDER = 1004;
    private static final int ALREADY_PAID = 1005;

    /** An order as the server keeps it. */
    private static class Order {
        final String orderId;
        final String cpOrderId;
        volatile int status = UNPAID;

        Order(String orderId, String cpOrderId) {
            this.orderId = orderId;
            this.cpOrderId = cpOrderId;
        }
    }

    private final LoginEndpoints login;
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    /**
     * The pay ways offered unless a test sets others: "type", "name", "operationTip" (the discount
     * text), "isShowRecommend" (the badge) and "isShowFirst" (listed before the "others" row is opened).
     */
    public static final String DEFAULT_PAY_TYPES = "["
            + "{\"type\":\"1016\",\"name\":\"微信扫码支付\",\"operationTip\":\"\",\"isShowRecommend\":true,\"isShowFirst\":true},"
            + "{\"type\":\"1015\",\"name\":\"支付宝扫码支付\",\"operationTip\":\"扫码立减\",\"isShowRecommend\":false,\"isShowFirst\":true},"
            + "{\"type\":\"1011\",\"name\":\"支付宝\",\"operationTip\":\"\",\"isShowRecommend\":false,\"isShowFirst\":false}]";
    private volatile JSONArray payTypes = JSON.parseArray(DEFAULT_PAY_TYPES);

    public PayEndpoints(BackendServer server) {
        login = server.part(LoginEndpoints.class);
        server.route(PAY_TYPES, signed(this::payTypes));
        server.route(CREATE_ORDER, signed(this::createOrder));
        server.route(ORDER_STATUS, signed(this::orderStatus));
    }

    public void setPayTypes(JSONArray types) {
        payTypes = types;
    }

    /** The billing channel's word that the order was paid. */
    public void markPaid(String orderId) {
        orders.get(orderId).status = PAID;
    }

    private String payTypes(BackendServer.Request request) {
        if (!isAmount(request.param("totalAmount"))) {
            return reply(BAD_REQUEST, "支付金额错误", null);
        }
        JSONObject data = new JSONObject();
        data.put("payType", payTypes);
        return reply(0, "success", data);
    }

    private String createOrder(BackendServer.Request request) {
        String payType = request.param("payType");
        if (!isAmount(request.param("totalAmount")) || isEmpty(request.param("cpOrderId")) || !isOffered(payType)) {
            return reply(BAD_REQUEST, "订单参数错误", null);
        }
        LoginEndpoints.Account account = login.accountOfTicket(request.param("ticket"));
        if (account == null || !account.sndaId.equals(request.param("sndaId"))) {
            return reply(NOT_SIGNED_IN, "登录已失效，请重新登录", null);
        }
        for (Order order : orders.values()) {
            if (order.cpOrderId.equals(request.param("cpOrderId")) && order.status == PAID) {
                return reply(ALREADY_PAID, "订单已支付", null);
            }
        }
        Order order = new Order(UUID.randomUUID().toString().replace("-", ""), request.param("cpOrderId"));
        orders.put(order.orderId, order);
        JSONObject data = new JSONObject();
        data.put("orderId", order.orderId);
        // The link the pay app opens (or the payer's phone scans) for this order.
        data.put("appLink", "http://" + request.headers.get("host") + "/pay/checkout?orderId=" + order.orderId
                + "&payType=" + payType);
        return reply(0, "success", data);
    }

    private String orderStatus(BackendServer.Request request) {
        Order order = isEmpty(request.param("orderId")) ? null : orders.get(request.param("orderId"));
        if (order == null) {
            return reply(NO_ORDER, "订单不存在", null);
        }
        JSONObject data = new JSONObject();
        data.put("orderId", order.orderId);
        data.put("status", order.status);
        return reply(0, "success", data);
    }

    private boolean isOffered(String payType) {
        for (int i = 0; i < payTypes.size(); i++) {
            if (payTypes.getJSONObject(i).getString("type").equals(payType)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAmount(String yuan) {
        try {
            BigDecimal amount = new BigDecimal(yuan);
            return amount.signum() > 0 && amount.scale() <= 2;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static BackendServer.Handler signed(BackendServer.Handler handler) {
        return request -> {
            Map<String, String> fields = new TreeMap<>(request.params);
            String given = fields.remove("signature");
            if (given == null || !MessageDigest.isEqual(given.getBytes(StandardCharsets.UTF_8),
                    signatureOf(fields).getBytes(StandardCharsets.UTF_8))) {
                return reply(BAD_SIGNATURE, "签名错误", null);
            }
            return handler.handle(request);
        };
    }

    /** EncryptUtils.encryptSHA512: the sorted "name=value" pairs, then the key, SHA-512 in lower-case hex. */
    static String signatureOf(Map<String, String> sortedFields) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : sortedFields.entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue());
        }
        text.append(SIGN_KEY);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-512").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String reply(int code, String message, JSONObject data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("message", message);
        if (data != null) {
            reply.put("data", data);
        }
        return reply.toJSONString();
    }
}
