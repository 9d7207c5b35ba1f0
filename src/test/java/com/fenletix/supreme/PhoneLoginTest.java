/*
 * Drives the example game through the SDK's phone pages under Robolectric, against loopback
 * back-end endpoints. It covers SMS-code login with number checks, countdown and resend, binding a
 * phone to a password-signed account, and one-tap login for a simulated SIM number, including what
 * happens when that login gets no token. Every test goes through start(), which sets the server's
 * login config, starts the game, records the SDK's callback results, waits for an 800 result and
 * opens the login dialog. The helpers find views by resource id name and idle the main looper
 * after each action, so posted UI work has run before any assertion. @After puts back the server
 * config and the shared settings that tests change.
 */
package com.fenletix.supreme;

import static com.fenletix.supreme.ExampleGame.RESULTS;
import static com.fenletix.supreme.ExampleGame.idleUntil;
import static com.fenletix.supreme.SdkTestSupport.onPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenletix.backend.BackendServer;
import com.fenletix.backend.LoginEndpoints;
import com.fenletix.backend.PhoneEndpoints;
import com.fenletix.core.util.fastjson.JSON;
import com.fenletix.core.util.fastjson.JSONObject;
import com.fenletix.core.util.pack.PackUtils;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.HistoryAccountModel;
import com.fenletix.supremesdk.view.widget.PrivacyNewDialog;
import com.gs.sdk.plugin.GSUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Phone + SMS-code login, bind phone and one-tap login, from the example game's start. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private static final String ASSETS_CONFIG = "{\"free\":{\"login\":1},\"sms\":{\"login\":1,\"sort\":2},"
            + "\"pwd\":{\"login\":0,\"sort\":1,\"reg\":0},\"realname\":1,\"loginconfig\":[{\"id\":312,\"login\":1},{\"id\":313,\"login\":1}]}";
    /**
     * Holds "code msg" strings from the wrapped global callback, in arrival order; sdkResultOf
     * reads the entry at the list's size before a click.
     */
    private final List<String> sdkResults = new ArrayList<>();
    private LoginEndpoints server;
    private PhoneEndpoints phones;
    private Activity game;

    @Before
    public void newProcess() throws Exception {
        SdkTestSupport.newProcess();
        server = SdkTestSupport.server();
        // A separate endpoint object for phone codes and bindings; the tests read sent codes and
        // phone-to-account links from it.
        phones = BackendServer.start(0).part(PhoneEndpoints.class);   // the one ExampleGame.start routes
    }

    @After
    public void settingsBack() {
        // The settings and server below outlive the test, because newProcess rebuilds only GSUser,
        // SdkManager, DialogManager and NetManager, so every change a test makes is undone here.
        server.setLoginConfig(JSON.parseObject(ASSETS_CONFIG));
        settings("env").remove("sim_phone");
        settings("sdkParams").put("gs_supreme_shanyan_app_id", "");
    }

    /**
     * Returns the live JSONObject from the shared settings, so put and remove on it change what
     * the SDK reads later.
     */
    private static JSONObject settings(String part) {
        return PackUtils.getInstance().getSettings().getJSONObject(part);
    }

    /** The example's start with this login config; the SDK's own results (3000, 3001) are watched too. */
    private void start(String config) throws Exception {
        // Set before the game starts so that the config reply fetched during start carries it.
        server.setLoginConfig(JSON.parseObject(config));
        game = ExampleGame.start().get();
        // The host's callback is kept and still called for each result, so the example game's
        // RESULTS list keeps filling while sdkResults also records them.
        com.fenletix.supremesdk.listener.SupremeCallBack host = SdkManager.getInstance().getGlobalCallBack();
        SdkManager.getInstance().setGlobalCallBack((code, msg) -> {
            // Results with code 4000 are left out of sdkResults, so sdkResultOf never returns one.
            if (code != 4000) {
                sdkResults.add(code + " " + msg);
            }
            host.onResult(code, msg);
        });
        // The 800 result marks the config as settled; SupremeLoginTest shows it comes from the
        // config reply, or from a timer about 3 s after start.
        idleUntil(() -> sdkResults.stream().anyMatch(r -> r.startsWith("800")));
        login();
    }

    private static void login() throws Exception {
        // Advances the looper's virtual clock by 1.1 s, so a login call that follows another
        // start() is not dropped.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS); // login() drops calls within 1 s
        GSUser.getInstance().getPlugin().login();
        // Returns once the dialog shows its page container, which is how every page-level lookup
        // below finds its views.
        idleUntil(() -> onPage("supreme_all_page_fragment_container") != null);
    }

    private static boolean hasResult(String text) {
        return RESULTS.stream().anyMatch(r -> r.contains(text));
    }

    /**
     * Idling after the click runs the work the click posted, such as toasts, page switches and
     * requests, before the caller asserts.
     */
    private static void click(String idName) {
        onPage(idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the latest dialog to be the consent dialog and presses its centre button, which lets
     * the held-back action go ahead.
     */
    private static void agree() {
        ((PrivacyNewDialog) ShadowDialog.getLatestDialog()).getCenterButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SDK's next result after a click on the page. */
    private String sdkResultOf(String idName) throws Exception {
        // Example: with 3 entries before the click, this waits for a fourth and returns index 3,
        // the first new entry, even if the click brings more.
        int before = sdkResults.size();
        click(idName);
        idleUntil(() -> sdkResults.size() > before);
        return sdkResults.get(before);
    }

    private String text(String idName) {
        return ((TextView) onPage(idName)).getText().toString();
    }

    private String string(String name) {
        return ResUtils.getString(game, name);
    }

    /**
     * Drawables are compared through their ConstantState because each getDrawable call returns a
     * new object.
     */
    private void assertToastAndMarked(String message, String field) {
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(ResUtils.getDrawable(game, "supreme_login_edittext_error_bg_shape").getConstantState(),
                onPage(field).getBackground().getConstantState());
        // Idles past the 2 s toast limit so that the test's next toast is shown instead of being
        // swallowed.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS); // one page toast per 2 s
    }

    /**
     * The code field is a ViewGroup whose first child is the EditText; a full code submits itself,
     * so the wait ends on either a toast or a login result.
     */
    private void typeCode(String code) throws Exception {
        ((EditText) ((ViewGroup) onPage("supreme_sms_code_login_edit")).getChildAt(0)).setText(code);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || hasResult("method_login"));
    }

    private JSONObject authUser() {
        // The auth result has the form "0 method_auth_user " followed by a JSON object; the prefix
        // is cut off before parsing.
        String auth = RESULTS.stream().filter(r -> r.startsWith("0 method_auth_user ")).findFirst().orElse("");
        return JSON.parseObject(auth.substring("0 method_auth_user ".length()));
    }

    @Test
    public void phoneNumberAndSmsCodeLogin() throws Exception {
        String phone = "13800138000";
        start(ASSETS_CONFIG);
        click("supreme_choose_login_first_history_image");   // the account page's phone icon
        EditText number = (EditText) onPage("supreme_phone_number_edittext");
        // An empty number, then a 10-digit one, each give a toast and mark the number field's
        // frame.
        click("supreme_phone_login_button");
        assertToastAndMarked(string("phone_login_number_null_tips_text"), "supreme_phone_login_edit_parent_ll");
        number.setText("1380013800");
        click("supreme_phone_login_button");
        assertToastAndMarked(string("phone_login_number_error_tips_text"), "supreme_phone_login_edit_parent_ll");

        number.setText(phone);
        click("supreme_phone_login_button");
        assertNull(phones.lastCode(phone));   // consent first
        agree();
        idleUntil(() -> onPage("supreme_sms_code_login_edit") != null);
        // The number is masked as its first three and last four digits.
        assertEquals("验证码已发送至 138****8000", text("supreme_sms_code_login_send_text"));
        assertNotNull(phones.lastCode(phone));

        // After one second of the 60 s countdown the label reads 59s.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("59s", text("supreme_sms_code_login_time_text"));
        // The session is kept so the test can show that a tap during the countdown sends no new
        // request.
        String session = SdkManager.getInstance().getLoginCachesModel().getSmsCodeSession();
        click("supreme_sms_code_login_time_text");   // no resend while counting down
        assertEquals("59s", text("supreme_sms_code_login_time_text"));
        // The remaining 59 s end the countdown: the label changes to the resend text and the
        // session is still the same.
        ShadowLooper.idleMainLooper(59000, TimeUnit.MILLISECONDS);
        assertEquals(string("sms_code_login_send_repeat_text"), text("supreme_sms_code_login_time_text"));
        assertEquals(session, SdkManager.getInstance().getLoginCachesModel().getSmsCodeSession());
        // A tap now resends: the countdown restarts at 60s and a new session arrives from the
        // server.
        click("supreme_sms_code_login_time_text");
        assertEquals("60s", text("supreme_sms_code_login_time_text"));
        idleUntil(() -> !session.equals(SdkManager.getInstance().getLoginCachesModel().getSmsCodeSession()));
        String code = phones.lastCode(phone);

        ShadowToast.reset();
        // Types a code sure to differ from the real one; if the real code is 000000, 111111 is
        // typed instead.
        typeCode(code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误(" + PhoneEndpoints.WRONG_CODE + ")", ShadowToast.getTextOfLatestToast());
        assertTrue(!hasResult("method_auth_user"));

        // Back drops the code page; entering the number again asks for a new code without the
        // consent dialog, because consent was already given.
        click("supreme_all_login_back_image");
        assertNotNull(onPage("supreme_phone_number_edittext"));
        assertNull(onPage("supreme_sms_code_login_edit"));
        ((EditText) onPage("supreme_phone_number_edittext")).setText(phone);
        click("supreme_phone_login_button");
        idleUntil(() -> onPage("supreme_sms_code_login_edit") != null && !code.equals(phones.lastCode(phone)));
        typeCode(phones.lastCode(phone));
        idleUntil(() -> hasResult("method_login"));
        // The auth result must be followed at once by the login result.
        assertTrue(RESULTS.get(RESULTS.indexOf(RESULTS.stream().filter(r -> r.startsWith("0 method_auth_user ")).findFirst().get()) + 1)
                .startsWith("0 method_login "));
        // The ticket resolves on the server to an account named after the phone number.
        assertEquals(phone, server.accountOfTicket(authUser().getString("ticket")).name);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("138****8000", ((TextView) game.findViewById(ResUtils.getId(game, "login_success_content_text"))).getText().toString());
        HistoryAccountModel saved = SdkActionDelegate.getAutoHistoryModel(game);
        assertEquals(phone, saved.getAccountName());
        // A phone login is saved to the history with type 1; one-tap login saves type 5.
        assertEquals(1, saved.getType());
    }

    @Test
    public void bindPhoneToTheSignedInAccount() throws Exception {
        // The account's id is kept so it can be compared with the phone binding at the end.
        String sndaId = server.addAccount("player-bind", "pw-bind");
        start(ASSETS_CONFIG);
        // bindUser before anyone is signed in opens no bind page.
        GSUser.getInstance().getPlugin().bindUser();   // only when signed in
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(onPage("supreme_bind_phone_button"));
        // Ticking the privacy box first lets the password login go ahead without the consent
        // dialog.
        click("supreme_all_privacy_checkbox");
        ((EditText) onPage("supreme_account_login_account_edittext")).setText("player-bind");
        ((EditText) onPage("supreme_account_login_password_edittext")).setText("pw-bind");
        click("supreme_account_login_button");
        idleUntil(() -> hasResult("method_login"));

        GSUser.getInstance().getPlugin().bindUser();
        idleUntil(() -> onPage("supreme_bind_phone_button") != null);
        click("supreme_bind_phone_get_sms_code");
        assertEquals(string("phone_login_number_null_tips_text"), ShadowToast.getTextOfLatestToast());
        ((EditText) onPage("supreme_bind_phone_number_edittext")).setText("1390013");
        // A short number still goes to the server, and its rejection comes back as a 3001 result
        // carrying BAD_PHONE.
        assertEquals("3001 手机号格式不正确(" + PhoneEndpoints.BAD_PHONE + ")", sdkResultOf("supreme_bind_phone_get_sms_code"));
        // After 60 s the button shows its label again and can request a code.
        ShadowLooper.idleMainLooper(60000, TimeUnit.MILLISECONDS);
        assertEquals(string("bind_phone_get_sms_code"), text("supreme_bind_phone_get_sms_code"));
        ((EditText) onPage("supreme_bind_phone_number_edittext")).setText("13900139000");
        // Binding without a code only shows a toast and sends nothing.
        click("supreme_bind_phone_button");
        assertEquals(string("bind_phone_sms_code_not_null"), ShadowToast.getTextOfLatestToast());

        click("supreme_bind_phone_get_sms_code");
        click("supreme_bind_phone_get_sms_code");   // a second tap within the first second counts for nothing
        // Waits until the code has arrived and the loading dialog has closed.
        idleUntil(() -> phones.lastCode("13900139000") != null && DialogManager.getInstance().getLoadingDialog() == null);
        assertNull(DialogManager.getInstance().getLoadingDialog());   // the code is sent: loading ends
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("59s", text("supreme_bind_phone_get_sms_code"));
        String code = phones.lastCode("13900139000");
        ((EditText) onPage("supreme_bind_phone_sms_code_edittext")).setText(code.equals("000000") ? "111111" : "000000");
        assertEquals("3001 验证码错误(" + PhoneEndpoints.WRONG_CODE + ")", sdkResultOf("supreme_bind_phone_button"));
        ((EditText) onPage("supreme_bind_phone_sms_code_edittext")).setText(code);
        // A right code reports 3000, binds the phone to the signed-in account's id and closes the
        // login dialog.
        assertEquals("3000 " + string("bind_phone_success"), sdkResultOf("supreme_bind_phone_button"));
        assertEquals(sndaId, phones.accountOfPhone("13900139000"));
        assertNull(DialogManager.getInstance().getSupremeLoginDialog());

        // Closing the bind page reports 3001 with the cancel message.
        GSUser.getInstance().getPlugin().bindUser();
        idleUntil(() -> onPage("supreme_bind_phone_close_image") != null);
        assertEquals("3001 取消绑定", sdkResultOf("supreme_bind_phone_close_image"));
    }

    @Test
    public void oneTapLoginForTheSimNumber() throws Exception {
        // With a one-tap app id and a SIM number in the env settings, the first page shown is the
        // one-tap page.
        settings("sdkParams").put("gs_supreme_shanyan_app_id", "shanyan-test-app");
        settings("env").put("sim_phone", "13700137000");
        start("{\"free\":{\"login\":0},\"sms\":{\"login\":0,\"sort\":1},\"pwd\":{\"login\":0,\"sort\":2}}");
        assertEquals("137****7000", text("supreme_shanyan_phone_number_text"));
        // The privacy text on this page adds the one-tap service's terms.
        assertTrue(text("supreme_all_privacy_textview").contains("《中国移动认证服务条款》"));

        // The number icon leads to the number entry page; back returns, and the account page's
        // icon leads back to one-tap.
        click("supreme_shanyan_phone_number_iv");
        assertNotNull(onPage("supreme_phone_number_edittext"));
        click("supreme_all_login_back_image");
        click("supreme_choose_login_first_history_image");
        assertNotNull(onPage("supreme_account_login_button"));
        click("supreme_choose_login_first_history_image");   // the account page's phone icon leads back to one-tap

        // One-tap also waits for consent before any auth request is made.
        click("supreme_shanyan_login_button");
        assertTrue(!hasResult("method_auth_user"));   // consent first
        agree();
        idleUntil(() -> hasResult("method_login"));
        // The server creates an account named after the SIM number and binds that number to it.
        LoginEndpoints.Account account = server.accountOfTicket(authUser().getString("ticket"));
        assertEquals("13700137000", account.name);
        assertEquals(account.sndaId, phones.accountOfPhone("13700137000"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("137****7000", ((TextView) game.findViewById(ResUtils.getId(game, "login_success_content_text"))).getText().toString());
        HistoryAccountModel saved = SdkActionDelegate.getAutoHistoryModel(game);
        // One-tap login is saved to the history with type 5.
        assertEquals(5, saved.getType());
        assertEquals("13700137000", saved.getAccountName());
    }

    @Test
    public void withoutATokenOneTapShowsItsFailureAndStaysOnThePage() throws Exception {
        // The prefetch during start sees this SIM number; the login afterwards does not.
        settings("sdkParams").put("gs_supreme_shanyan_app_id", "shanyan-test-app");
        settings("env").put("sim_phone", "13600136000");
        start("{\"free\":{\"login\":0}}");
        settings("env").remove("sim_phone");   // the SIM is gone after the prefetch
        // The box is ticked so the tap reaches the token request without the consent dialog.
        click("supreme_all_privacy_checkbox");
        click("supreme_shanyan_login_button");
        // The failure shows a toast, the one-tap page stays open and no auth result is sent.
        assertEquals(string("shanyan_login_get_token_failed"), ShadowToast.getTextOfLatestToast());
        assertNotNull(onPage("supreme_shanyan_login_button"));
        assertTrue(!hasResult("method_auth_user"));
    }
}
