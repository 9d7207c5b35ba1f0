/* Replacement of the SDK's login back-end, the part the first login steps use: the login config
   (/authen/initialization.json), password login (/authen/staticLogin.json) and automatic login with
   a saved session key (/authen/autoLogin.json). Accounts and sessions live in memory; every request
   must carry a valid X-Signature header (HMAC-SHA256, keyed by the settings' appKey, over the
   sorted "Name=value" lines of the signed headers, as the SDK's HttpHelper.getHeaderSign builds
   it). Replies: {"return_code":0,"return_message":"..","data":{..}}. */
package com.fenletix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenletix.core.util.pack.PackUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LoginEndpoints {
    public static final int OK = 0;
    public static final int BAD_SIGNATURE = -10000403;
    public static final int BAD_REQUEST = -10000400;
    public static final int WRONG_ACCOUNT_OR_PASSWORD = -10242001;
    /** The code the SDK answers by showing the login page again. */
    public static final int SESSION_EXPIRED = -10515005;

    /** The headers HttpHelper signs, by the names it sends (the server sees them case-folded). */
    private static final String[] SIGNED_HEADERS = {"Accept-Language", "X-App-Id", "X-Channel-PackId",
            "X-Device-Brand", "X-Device-Id", "X-Device-Model", "X-Net-Type", "X-Package-Name", "X-Request-Id",
            "X-S-OneId", "X-SDK-Version", "X-System-Type", "X-System-Version"};

    /** An account as the server keeps it. */
    public static class Account {
        public final String sndaId;
        public final String name;
        final byte[] passwordHash;
        public int userAge;
        public boolean realNamed;
        /** What every login of a QQ or WeChat account also answers (thirdPartyId, nickname). */
        public final JSONObject third = new JSONObject();

        Account(String sndaId, String name, String password, int userAge, boolean realNamed) {
            this.sndaId = sndaId;
            this.name = name;
            this.passwordHash = sha256(password);
            this.userAge = userAge;
            this.realNamed = realNamed;
        }
    }

    private final Map<String, Account> accountsByName = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsById = new ConcurrentHashMap<>();
    /** Saved-login session key to account; a key is used once and replaced by the next login. */
    private final Map<String, Account> autoSessions = new ConcurrentHashMap<>();
    private final Map<String, Account> tgts = new ConcurrentHashMap<>();
    private final Map<String, Account> tickets = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(80000001L);
    private volatile JSONObject loginConfig = JSON.parseObject("{\"free\":{\"login\":1},"
            + "\"sms\":{\"login\":1,\"sort\":2},\"pwd\":{\"login\":0,\"sort\":1,\"reg\":0},\"realname\":1,"
            + "\"loginconfig\":[{\"id\":312,\"login\":1},{\"id\":313,\"login\":1}]}");
    private volatile String appKey;

    public LoginEndpoints(BackendServer server) {
        server.route("/authen/initialization.json", signed(this::initialization));
        server.route("/authen/staticLogin.json", signed(this::staticLogin));
        server.route("/authen/autoLogin.json", signed(this::autoLogin));
    }

    /** Adds an adult, real-named account; returns its sndaId. */
    public String addAccount(String name, String password) {
        return addAccount(name, password, 20, true);
    }

    public String addAccount(String name, String password, int userAge, boolean realNamed) {
        Account account = new Account(String.valueOf(nextId.getAndIncrement()), name, password, userAge, realNamed);
        accountsByName.put(name, account);
        accountsById.put(account.sndaId, account);
        return account.sndaId;
    }

    /** Replaces the login config ("data" of the initialization reply). */
    public void setLoginConfig(JSONObject config) {
        loginConfig = config;
    }

    /** The key the X-Signature is checked with; the settings' appKey unless a test sets another. */
    public void setAppKey(String key) {
        appKey = key;
    }

    /** The account of that name, or null. */
    public Account account(String name) {
        return name == null ? null : accountsByName.get(name);
    }

    /** The account a tgt was issued to, or null. */
    public Account accountOfTgt(String tgt) {
        return tgt == null ? null : tgts.get(tgt);
    }

    /** The account a login ticket was issued to, or null. */
    public Account accountOfTicket(String ticket) {
        return ticket == null ? null : tickets.get(ticket);
    }

    Account accountOfId(String sndaId) {
        return accountsById.get(sndaId);
    }

    private String initialization(BackendServer.Request request) {
        if (isEmpty(request.param("appId")) || isEmpty(request.param("channelId"))) {
            return reply(BAD_REQUEST, "缺少参数", null);
        }
        return reply(OK, "success", loginConfig);
    }

    private String staticLogin(BackendServer.Request request) {
        String name = request.param("inputUserId");
        String password = request.param("password");
        Account account = name == null ? null : accountsByName.get(name.trim());
        if (account == null || password == null || !MessageDigest.isEqual(account.passwordHash, sha256(password))) {
            return reply(WRONG_ACCOUNT_OR_PASSWORD, "帐号或密码错误", null);
        }
        return reply(OK, "success", loginData(account, name.trim()));
    }

    private String autoLogin(BackendServer.Request request) {
        String key = request.param("autoLoginSessionKey");
        Account account = isEmpty(key) ? null : autoSessions.remove(key);
        if (account == null) {
            return reply(SESSION_EXPIRED, "登录已失效，请重新登录", null);
        }
        return reply(OK, "success", loginData(account, account.name));
    }

    /**
     * A login's data, as the SDK reads it: the user (sndaId, names), fresh credentials (tgt,
     * ticket, a new saved-login session key) and the age and real-name state.
     */
    JSONObject loginData(Account account, String inputUserId) {
        String sessionKey = UUID.randomUUID().toString().replace("-", "");
        String tgt = "TGT-" + UUID.randomUUID();
        String ticket = "ST-" + UUID.randomUUID();
        autoSessions.put(sessionKey, account);
        tgts.put(tgt, account);
        tickets.put(ticket, account);
        JSONObject data = new JSONObject(true);
        data.put("sndaId", account.sndaId);
        data.put("inputUserId", inputUserId);
        data.put("displayName", account.name);
        data.put("tgt", tgt);
        data.put("ticket", ticket);
        data.put("autoLoginSessionKey", sessionKey);
        data.put("userAge", account.userAge);
        data.put("isAdult", account.userAge >= 18 ? 1 : 0);
        data.put("RealNameStatus", account.realNamed ? 1 : 0);
        data.put("realNameStatus", account.realNamed ? "1" : "0");
        data.putAll(account.third);
        return data;
    }

    /** Answers BAD_SIGNATURE unless the request's X-Signature matches its signed headers. */
    BackendServer.Handler signed(BackendServer.Handler handler) {
        return request -> {
            String expected = signatureOf(request.headers);
            String given = request.headers.get("x-signature");
            if (given == null || !MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                    given.trim().getBytes(StandardCharsets.UTF_8))) {
                return reply(BAD_SIGNATURE, "签名错误", null);
            }
            return handler.handle(request);
        };
    }

    /** HttpHelper.getHeaderSign over the signed headers present (names lower-case in the map). */
    String signatureOf(Map<String, String> headers) throws Exception {
        Map<String, String> sorted = new TreeMap<>();
        for (String name : SIGNED_HEADERS) {
            String value = headers.get(name.toLowerCase());
            if (value != null) {
                sorted.put(name, value.trim());
            }
        }
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            lines.add(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        String key = appKey != null ? appKey : PackUtils.getInstance().getAppKey();
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] hmac = mac.doFinal(String.join("", lines).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(hmac);
    }

    static String reply(int code, String message, JSONObject data) {
        JSONObject reply = new JSONObject(true);
        reply.put("return_code", code);
        reply.put("return_message", message);
        if (data != null) {
            reply.put("data", data);
        }
        return reply.toJSONString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
