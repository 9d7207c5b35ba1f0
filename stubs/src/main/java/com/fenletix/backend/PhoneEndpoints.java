/* Replacement of the SDK's login back-end, the phone part: SMS codes (/authen/sendCode4login.json,
   type "1" to log in, "2" to bind), login with an SMS code (/authen/smsCodeLogin.json; the first
   login of a number creates its account), one-tap login with a ShanYan token
   (/authen/oneKeyLogin.json; the operator's side, OneKeyLoginManager.phoneOfToken, turns the token
   into the number) and binding a number to the signed-in account (/authen/bindPhoneValidCode.json).
   The SMS gateway's part is played by printing the code; a test reads it with lastCode. Accounts,
   sessions, signature checks and the login reply are LoginEndpoints'. */
package com.fenletix.backend;

import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneEndpoints {
    public static final int BAD_PHONE = -10242101;
    public static final int WRONG_CODE = -10242102;
    public static final int CODE_EXPIRED = -10242103;
    public static final int PHONE_TAKEN = -10242104;
    public static final int ONE_KEY_FAILED = -10242105;
    private static final String LOGIN = "1";
    private static final String BIND = "2";

    private final LoginEndpoints login;
    private final SecureRandom random = new SecureRandom();
    /** The pending code of a number and purpose ("type:phone"); a new code replaces the old one. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private final Map<String, LoginEndpoints.Account> accountsByPhone = new ConcurrentHashMap<>();

    public PhoneEndpoints(BackendServer server) {
        login = server.part(LoginEndpoints.class);
        server.route("/authen/sendCode4login.json", login.signed(this::sendCode));
        server.route("/authen/smsCodeLogin.json", login.signed(this::smsCodeLogin));
        server.route("/authen/oneKeyLogin.json", login.signed(this::oneKeyLogin));
        server.route("/authen/bindPhoneValidCode.json", login.signed(this::bindPhone));
    }

    /** The last SMS code sent to the number, or null. */
    public String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The sndaId of the account the number belongs to, or null. */
    public String accountOfPhone(String phone) {
        LoginEndpoints.Account account = accountsByPhone.get(phone);
        return account == null ? null : account.sndaId;
    }

    private String sendCode(BackendServer.Request request) {
        String phone = request.param("inputUserId");
        String type = request.param("type");
        if (!LOGIN.equals(type) && !BIND.equals(type)) {
            return LoginEndpoints.reply(LoginEndpoints.BAD_REQUEST, "缺少参数", null);
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return LoginEndpoints.reply(BAD_PHONE, "手机号格式不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String session = UUID.randomUUID().toString().replace("-", "");
        codes.put(type + ":" + phone, new String[]{session, code});
        lastCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        JSONObject data = new JSONObject();
        data.put("checkCodeSessionKey", session);
        return LoginEndpoints.reply(LoginEndpoints.OK, "success", data);
    }

    /** Null when the code is right for that session (it is then used up), else the error reply. */
    private String checkCode(String type, String phone, String session, String code) {
        String[] sent = phone == null ? null : codes.get(type + ":" + phone);
        if (sent == null || !sent[0].equals(session)) {
            return LoginEndpoints.reply(CODE_EXPIRED, "验证码已失效，请重新获取", null);
        }
        if (!sent[1].equals(code)) {
            return LoginEndpoints.reply(WRONG_CODE, "验证码错误", null);
        }
        codes.remove(type + ":" + phone);
        return null;
    }

    private String smsCodeLogin(BackendServer.Request request) {
        String phone = request.param("inputUserId");
        String error = checkCode(LOGIN, phone, request.param("checkCodeSessionKey"), request.param("checkCode"));
        return error != null ? error : phoneLogin(phone);
    }

    private String oneKeyLogin(BackendServer.Request request) {
        String phone = OneKeyLoginManager.phoneOfToken(request.param("token"));
        if (phone == null) {
            return LoginEndpoints.reply(ONE_KEY_FAILED, "一键登录失败，请使用其他方式登录", null);
        }
        return phoneLogin(phone);
    }

    /** Logs the number's account in, creating it on the number's first login; named by the number. */
    private String phoneLogin(String phone) {
        LoginEndpoints.Account account = accountsByPhone.computeIfAbsent(phone,
                number -> login.accountOfId(login.addAccount(number, UUID.randomUUID().toString())));
        JSONObject data = login.loginData(account, phone);
        data.put("displayName", phone);
        data.put("mobile", phone);
        return LoginEndpoints.reply(LoginEndpoints.OK, "success", data);
    }

    private String bindPhone(BackendServer.Request request) {
        String phone = request.param("mobile");
        LoginEndpoints.Account account = login.accountOfTgt(request.param("tgt"));
        if (account == null || !account.sndaId.equals(request.param("sndaId"))) {
            return LoginEndpoints.reply(LoginEndpoints.SESSION_EXPIRED, "登录已失效，请重新登录", null);
        }
        LoginEndpoints.Account owner = phone == null ? null : accountsByPhone.get(phone);
        if (owner != null && owner != account) {
            return LoginEndpoints.reply(PHONE_TAKEN, "该手机号已绑定其他帐号", null);
        }
        String error = checkCode(BIND, phone, request.param("checkCodeSessionKey"), request.param("checkCode"));
        if (error != null) {
            return error;
        }
        accountsByPhone.values().remove(account);
        accountsByPhone.put(phone, account);
        return LoginEndpoints.reply(LoginEndpoints.OK, "success", null);
    }
}
