/* Replacement of the SDK's account back-end beyond the first login steps: registering an account
   on the register domain (/authen/register.json: inputUserId, password; the new account is signed
   in at once) and the real-name check of a signed-in account (/authen/realNameAuth.json: tgt,
   sndaId, realName, idCard). Both answer with the login data LoginEndpoints builds; accounts and
   sessions are LoginEndpoints'. */
package com.fenletix.backend;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

public class AccountEndpoints {
    /** The code RegisterPresenter marks the account field for. */
    public static final int ACCOUNT_EXISTS = -10511004;
    public static final int BAD_ACCOUNT_NAME = -10511001;
    public static final int BAD_PASSWORD = -10511002;
    public static final int BAD_ID_CARD = -10516001;

    private static final String NAME_RULE = "[A-Za-z][A-Za-z0-9]{7,}";
    private static final String PASSWORD_RULE = "[A-Za-z0-9]{8,}";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    private final LoginEndpoints login;

    public AccountEndpoints(BackendServer server) {
        login = server.part(LoginEndpoints.class);
        server.route("/authen/register.json", login.signed(this::register));
        server.route("/authen/realNameAuth.json", login.signed(this::realNameAuth));
    }

    private synchronized String register(BackendServer.Request request) {
        String name = request.param("inputUserId");
        String password = request.param("password");
        if (name == null || !name.matches(NAME_RULE)) {
            return LoginEndpoints.reply(BAD_ACCOUNT_NAME, "帐号需以字母开头，由8位以上字母或数字组成", null);
        }
        if (password == null || !password.matches(PASSWORD_RULE)) {
            return LoginEndpoints.reply(BAD_PASSWORD, "密码需由8位以上字母或数字组成", null);
        }
        if (login.account(name) != null) {
            return LoginEndpoints.reply(ACCOUNT_EXISTS, "该帐号已被注册", null);
        }
        login.addAccount(name, password, 0, false);
        return LoginEndpoints.reply(LoginEndpoints.OK, "success", login.loginData(login.account(name), name));
    }

    private String realNameAuth(BackendServer.Request request) {
        LoginEndpoints.Account account = login.accountOfTgt(request.param("tgt"));
        if (account == null || !account.sndaId.equals(request.param("sndaId"))) {
            return LoginEndpoints.reply(LoginEndpoints.SESSION_EXPIRED, "登录已失效，请重新登录", null);
        }
        String name = request.param("realName");
        String idCard = request.param("idCard");
        if (name == null || name.trim().isEmpty() || idCard == null || !validIdCard(idCard)) {
            return LoginEndpoints.reply(BAD_ID_CARD, "姓名或身份证号有误", null);
        }
        LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        account.userAge = Period.between(birth, LocalDate.now()).getYears();
        account.realNamed = true;
        return LoginEndpoints.reply(LoginEndpoints.OK, "success", login.loginData(account, account.name));
    }

    /** 17 digits, a valid birth date, and the check character of GB 11643. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        try {
            LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK.charAt(sum % 11);
    }
}
