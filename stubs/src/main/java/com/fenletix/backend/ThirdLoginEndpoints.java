/* Replacement of the SDK's third-party login back-end (the third-login domain): /authen/thirdLogin.json
   turns what the WeChat app (thirdPartyId 313, an authorization "code") or the QQ app (312,
   "accessToken" with "openId") answered into a login for that user, creating the account the first
   time. The WeChat and QQ open platforms the real back-end asks are played here too: a test playing
   the app gets a one-time WeChat code (wechatCode) or a QQ access token (qqToken) for a user, and
   only those are accepted. Accounts, sessions, signature checks and the login reply are LoginEndpoints'. */
package com.fenletix.backend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ThirdLoginEndpoints {
    public static final String QQ = "312";
    public static final String WECHAT = "313";
    public static final int AUTH_FAILED = -10242201;

    /** A platform user: its open id and the nickname the platform reports. */
    private static final class User {
        final String openId;
        final String nickname;

        User(String openId, String nickname) {
            this.openId = openId;
            this.nickname = nickname;
        }
    }

    private final LoginEndpoints login;
    /** WeChat codes (each good for one login) and QQ access tokens to the user they were issued for. */
    private final Map<String, User> wechatCodes = new ConcurrentHashMap<>();
    private final Map<String, User> qqTokens = new ConcurrentHashMap<>();
    /** "thirdPartyId:openId" to the account created on that user's first login. */
    private final Map<String, LoginEndpoints.Account> accounts = new ConcurrentHashMap<>();

    public ThirdLoginEndpoints(BackendServer server) {
        login = server.part(LoginEndpoints.class);
        server.route("/authen/thirdLogin.json", login.signed(this::thirdLogin));
    }

    /** The code WeChat hands its app when the user agrees to sign in to the game; used once. */
    public String wechatCode(String openId, String nickname) {
        String code = "wx-" + UUID.randomUUID();
        // A code here stays usable until it is redeemed and never expires; a WeChat authorization
        // code also lapses if it is not exchanged within minutes of being issued.
        wechatCodes.put(code, new User(openId, nickname));
        return code;
    }

    /** The access token QQ hands its app when the user agrees to sign in to the game. */
    public String qqToken(String openId, String nickname) {
        String token = UUID.randomUUID().toString().replace("-", "");
        // A token here lasts as long as this object and serves any number of logins; a QQ access
        // token expires after a fixed lifetime.
        qqTokens.put(token, new User(openId, nickname));
        return token;
    }

    /** The sndaId of the account a platform user signed in to, or null before its first login. */
    public String accountOf(String thirdPartyId, String openId) {
        LoginEndpoints.Account account = accounts.get(thirdPartyId + ":" + openId);
        return account == null ? null : account.sndaId;
    }

    private String thirdLogin(BackendServer.Request request) {
        String thirdPartyId = request.param("thirdPartyId");
        User user;
        if (WECHAT.equals(thirdPartyId)) {
            String code = request.param("code");
            user = code == null ? null : wechatCodes.remove(code);
        } else if (QQ.equals(thirdPartyId)) {
            String token = request.param("accessToken");
            user = token == null ? null : qqTokens.get(token);
            if (user != null && !user.openId.equals(request.param("openId"))) {
                user = null;
            }
        } else {
            return LoginEndpoints.reply(LoginEndpoints.BAD_REQUEST, "缺少参数", null);
        }
        if (user == null) {
            return LoginEndpoints.reply(AUTH_FAILED, "授权失败，请重新授权", null);
        }
        String name = (QQ.equals(thirdPartyId) ? "qq_" : "wx_") + user.openId;
        LoginEndpoints.Account account = accounts.computeIfAbsent(thirdPartyId + ":" + user.openId,
                key -> login.accountOfId(login.addAccount(name, UUID.randomUUID().toString())));
        account.third.put("thirdPartyId", Integer.parseInt(thirdPartyId));
        account.third.put("nickname", user.nickname);   // a saved login answers them too
        return LoginEndpoints.reply(LoginEndpoints.OK, "success", login.loginData(account, name));
    }
}
