/*
 * Drives the SDK's login pages under Robolectric against a local login backend, checking pages,
 * toasts, dialogs, saved preferences and the RESULTS strings the example game records. newProcess
 * gives each test a fresh process and server. A test then sets the server's login config with
 * config, calls start to launch the game and wait for that config, and calls login to open the
 * pages. The helpers find views by resource id name through onPage, and idle the main looper after
 * clicks so that posted work runs before the assertions. configBack restores the default config
 * after every test.
 */
package com.fenletix.supreme;

import static com.fenletix.supreme.ExampleGame.RESULTS;
import static com.fenletix.supreme.ExampleGame.idleUntil;
import static com.fenletix.supreme.SdkTestSupport.onPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenletix.backend.LoginEndpoints;
import com.fenletix.core.util.fastjson.JSON;
import com.fenletix.core.util.pack.PackUtils;
import com.fenletix.supremesdk.common.HttpHelper;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.common.SpUtils;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.LoginUserModel;
import com.fenletix.supremesdk.view.widget.BaseSdkDialog;
import com.fenletix.supremesdk.view.widget.ExitDialog;
import com.fenletix.supremesdk.view.widget.HistoryDialog;
import com.fenletix.supremesdk.view.widget.PrivacyNewDialog;
import com.gs.sdk.FENLETIX;
import com.gs.sdk.GSUserAdapter;
import com.gs.sdk.params.RoleParams;
import com.gs.sdk.plugin.GSAction;
import com.gs.sdk.plugin.GSUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {
    /**
     * Template for the login config: the first %d fills pwd.reg and the second fills realname, the
     * order in which config(registerOff, realName) passes them. A reg of 1 hides the register
     * link, as the account-page test shows.
     */
    private static final String CONFIG = "{\"free\":{\"login\":1},\"sms\":{\"login\":1,\"sort\":2},\"pwd\":{\"login\":0,\"sort\":1,"
            + "\"reg\":%d},\"realname\":%d,\"loginconfig\":[{\"id\":312,\"login\":1},{\"id\":313,\"login\":1}]}";
    /**
     * The three agreement titles, in the order that both the privacy line and the consent dialog
     * end with.
     */
    private static final String AGREEMENTS = "《用户协议》、《隐私政策》、《儿童个人信息保护政策》";
    private LoginEndpoints server;
    private Activity game;
    /**
     * Time of the last login call, kept so that login can space its calls more than 1 s apart.
     */
    private long lastLogin;

    @Before
    public void newProcess() throws Exception {
        SdkTestSupport.newProcess();
        server = SdkTestSupport.server();
    }

    @After
    public void configBack() {
        // Puts back reg 0 and realname 1, so that tests which don't call config still start with
        // registration and real name on.
        config(0, 1);
    }

    private void config(int registerOff, int realName) {
        server.setLoginConfig(JSON.parseObject(String.format(CONFIG, registerOff, realName)));
    }

    /** The game starts; it waits for the server's config (none cached). */
    private void start() throws Exception {
        // Empties the cached config first, so the wait below can only end once a fresh config
        // containing "success" has been saved from the server.
        SpUtils.setSpString(RuntimeEnvironment.getApplication(), "login_config", "");
        game = ExampleGame.start().get();
        idleUntil(() -> SpUtils.getSpString(game, "login_config", "").contains("success"));
    }

    private GSUserAdapter user() {
        return GSUser.getInstance().getPlugin();
    }

    private void login() throws Exception {
        Thread.sleep(Math.max(0, lastLogin + 1050 - System.currentTimeMillis())); // login() drops calls within 1 s
        lastLogin = System.currentTimeMillis();
        // Cleared so that the wait below only sees this login's outcome.
        RESULTS.clear();
        user().login();
        // Done when either a login page is open or an automatic login has already reported "0
        // method_login".
        idleUntil(() -> onPage("supreme_all_page_fragment_container") != null || has("0 method_login"));
    }

    private boolean has(String result) {
        // Matches on the prefix, because result strings carry a payload after the code and the
        // method name.
        return RESULTS.stream().anyMatch(r -> r.startsWith(result));
    }

    private void await(String result) throws Exception {
        idleUntil(() -> has(result));
        // Asserts again after the wait, so a timeout fails with the whole RESULTS list as its
        // message.
        assertTrue(RESULTS.toString(), has(result));
    }

    private void click(String id) {
        onPage(id).performClick();
        // Idling runs whatever the click posted to the main looper before the caller inspects the
        // page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String id, String text) {
        ((EditText) onPage(id)).setText(text);
    }

    private String string(String name) {
        return ResUtils.getString(game, name);
    }

    private void nextPageToast() {
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS); // a page shows one toast per 2 s
    }

    private boolean marked(String id) {
        // A field counts as marked when its background was created from the error shape drawable;
        // the check compares resource ids.
        return shadowOf(onPage(id).getBackground()).getCreatedFromResId()
                == ResUtils.getDrawableId(game, "supreme_login_edittext_error_bg_shape");
    }

    /** Signs in on the account page; consent is given through the checkbox. */
    private void signIn(String name, String password) throws Exception {
        type("supreme_account_login_account_edittext", name);
        type("supreme_account_login_password_edittext", password);
        // Clicks only when the box is unchecked, because each click toggles it, as the consent
        // test shows.
        if (!((CheckBox) onPage("supreme_all_privacy_checkbox")).isChecked()) {
            click("supreme_all_privacy_checkbox");
        }
        // Cleared just before the click, so await only matches this sign-in.
        RESULTS.clear();
        click("supreme_account_login_button");
        await("0 method_login");
    }

    private String signedInName() {
        String auth = RESULTS.stream().filter(r -> r.startsWith("0 method_auth_user ")).findFirst().orElse("");
        // Drops the 19-character "0 method_auth_user " prefix, parses the JSON, and maps its
        // ticket back to a server account to learn who signed in. If no such result exists,
        // substring on "" throws.
        return server.accountOfTicket(JSON.parseObject(auth.substring(19)).getString("ticket")).name;
    }

    private TextView banner() {
        return game.findViewById(ResUtils.getId(game, "login_success_content_text"));
    }

    private BaseSdkDialog dialog() {
        // The latest dialog cast to BaseSdkDialog, so tests can press its left, center or right
        // button.
        return (BaseSdkDialog) ShadowDialog.getLatestDialog();
    }

    private ListView historyList() {
        // Tapping the expand icon opens a popup window, and the list is then found in that popup's
        // content view.
        onPage("login_history_account_expend_icon").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(ResUtils.getId(game, "supreme_history_login_expend_list"));
    }

    private String historyText() {
        return ((TextView) onPage("supreme_history_account_text")).getText().toString();
    }

    @Test
    public void registerChecksEachFieldAsksConsentAndSignsTheNewAccountIn() throws Exception {
        config(0, 0);
        server.addAccount("takenName1", "password01");
        start();
        login();
        click("supreme_account_login_resister_textview");
        String account = "supreme_register_account_edit_parent_rl";
        String password = "supreme_register_password_edit_parent_rl";
        String repeat = "supreme_register_password_repeat_edit_parent_rl";
        // Each row holds account, password, repeat, the expected toast's string name and the
        // container that should be marked. Each row satisfies every earlier rule, so it trips
        // exactly the next one.
        String[][] rules = {
                {"", "", "", "supreme_register_account_null", account},
                {"abc1234", "", "", "supreme_register_account_length_less_eight", account},
                {"1abcdefgh", "", "", "supreme_register_account_first_need_letter", account},
                {"abc_defgh", "", "", "supreme_resister_account_has_special_character", account},
                {"newPlayer1", "", "", "supreme_register_login_password_null", password},
                {"newPlayer1", "abc1234", "", "supreme_register_password_length_less_eight", password},
                {"newPlayer1", "abcd-1234", "", "supreme_resister_password_has_special_character", password},
                {"newPlayer1", "abcd1234", "", "supreme_register_login_password_sure_null", repeat},
                {"newPlayer1", "abcd1234", "abcd1235", "supreme_register_password_first_and_second_different", repeat}};
        for (String[] rule : rules) {
            type("supreme_register_account_edittext", rule[0]);
            type("supreme_register_password_first_edittext", rule[1]);
            type("supreme_register_password_second_edittext", rule[2]);
            click("supreme_register_login_button");
            assertEquals(string(rule[3]), ShadowToast.getTextOfLatestToast());
            assertTrue(rule[3], marked(rule[4]));
            // Moves past the one-toast-per-2-s limit so the next row's toast is not dropped.
            nextPageToast();
        }

        // The password field still holds abcd1234 from the last row, so only the account and the
        // repeat field need retyping.
        type("supreme_register_account_edittext", "takenName1");
        type("supreme_register_password_second_edittext", "abcd1234");
        click("supreme_register_login_button");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyNewDialog); // consent first
        dialog().getCenterButton().performClick();
        // The rejection arrives only after a server round trip, so the test waits for the toast
        // text instead of idling once.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("-10511004"));
        assertEquals("该帐号已被注册(-10511004)", ShadowToast.getTextOfLatestToast());
        assertTrue(marked(account));

        type("supreme_register_account_edittext", "newPlayer1");
        RESULTS.clear();
        // Still "newPlayer1" with passwords abcd1234 from the taken-name attempt.
        click("supreme_register_login_button");  // consent was given: no dialog now
        await("0 method_login");
        // The auth_user result is recorded before method_login.
        assertTrue(RESULTS.get(0).startsWith("0 method_auth_user "));
        assertEquals("newPlayer1", signedInName());
        shadowOf(Looper.getMainLooper()).idle();
        // After a registration, the welcome banner shows the new account's name.
        assertEquals("newPlayer1", banner().getText().toString());
    }

    @Test
    public void accountPageLinksFollowTheConfigAndSettings() throws Exception {
        config(1, 1);
        start();
        login();
        View register = onPage("supreme_account_login_resister_textview");
        assertEquals(View.GONE, register.getVisibility());
        // Even hidden, the link still reacts to a direct click, showing the register_close toast,
        // and no register page opens.
        register.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string("register_close"), ShadowToast.getTextOfLatestToast());
        assertNull(onPage("supreme_register_login_button"));

        click("supreme_account_login_change_password_textview");
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(HttpHelper.getInstance().getForgetPwdDomain(), web.getDataString());

        // The forget-password domain is cleared by reflection to get settings without it. The
        // finally block puts the old value back on the HttpHelper singleton.
        Field domain = HttpHelper.class.getDeclaredField("mForgetPwdDomain");
        domain.setAccessible(true);
        Object url = domain.get(HttpHelper.getInstance());
        domain.set(HttpHelper.getInstance(), null);   // settings without forgetPwdDomain
        try {
            // Closes the open login dialog, so the next login builds the account page again with
            // no domain set.
            DialogManager.getInstance().disMissSupremeLoginDialog();
            login();
            assertEquals(View.GONE, onPage("supreme_account_login_change_password_textview").getVisibility());
        } finally {
            domain.set(HttpHelper.getInstance(), url);
        }
    }

    @Test
    public void consentDialogAndPrivacyLineListTheAgreements() throws Exception {
        server.addAccount("consent01", "password01");
        start();
        login();
        TextView line = (TextView) onPage("supreme_all_privacy_textview");
        assertEquals("同意 " + AGREEMENTS, line.getText().toString());
        // The privacy line carries one URLSpan per agreement; clicking the one at index 1 opens
        // gs_supreme_privacy_url.
        URLSpan[] links = ((Spanned) line.getText()).getSpans(0, line.length(), URLSpan.class);
        links[1].onClick(line);
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(PackUtils.getInstance().getSDKParams().getString("gs_supreme_privacy_url", ""), opened.getDataString());

        CheckBox box = (CheckBox) onPage("supreme_all_privacy_checkbox");
        // Two clicks leave the box unchecked, so the login click below has to ask for consent.
        click("supreme_all_privacy_checkbox");
        assertTrue(box.isChecked());
        click("supreme_all_privacy_checkbox");
        assertFalse(box.isChecked());

        type("supreme_account_login_account_edittext", "consent01");
        type("supreme_account_login_password_edittext", "password01");
        click("supreme_account_login_button");
        PrivacyNewDialog consent = (PrivacyNewDialog) ShadowDialog.getLatestDialog();
        String text = consent.getContentText().getText().toString();
        assertTrue(text, text.endsWith(AGREEMENTS));
        // The consent dialog's text also links each of the three agreements.
        assertEquals(3, ((Spanned) consent.getContentText().getText()).getSpans(0, text.length(), URLSpan.class).length);
        consent.getCloseImageView().performClick();   // refused
        // The sleep lets delayed work from closing the dialog come due before the looper is idled.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        // Refusing consent sends no login, leaves no loading dialog open and keeps the box
        // unchecked.
        assertTrue(RESULTS.isEmpty());
        assertNull(DialogManager.getInstance().getLoadingDialog());
        assertFalse(box.isChecked());
    }

    @Test
    public void historyPageSignsInSavedAccountsAndDeletesThem() throws Exception {
        server.addAccount("historyOne", "password01");
        server.addAccount("historyTwo", "password02");
        start();
        // an earlier phone login's record
        SpUtils.setSpString(game, "supreme_login_history",
                "[{\"type\":5,\"accountName\":\"13812345678\",\"sndaId\":\"70000001\",\"autoSessionKey\":\"k\",\"password\":\"79ed79\"}]");
        login();   // its saved session has expired: the account page, over the history page
        click("supreme_all_login_back_image");
        // The phone number is masked: its first three and last four digits are kept.
        assertEquals("138****5678", historyText());
        click("supreme_history_login_others_text");   // other ways
        signIn("historyOne", "password01");
        // After switchUser, the next login opens the pages rather than signing straight back in.
        user().switchUser();
        login();
        click("supreme_history_login_others_text");
        signIn("historyTwo", "password02");
        user().switchUser();

        login();   // newest first, phone masked
        ListView list = historyList();
        // Three saved records, newest first: the two accounts signed in above and the phone record
        // seeded earlier.
        assertEquals(3, list.getAdapter().getCount());
        String[] names = {"historyTwo", "historyOne", "138****5678"};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(ResUtils.getId(game, "supreme_history_spinner_item_text"))).getText().toString());
        }
        // Position 1 is the second row, historyOne.
        list.performItemClick(null, 1, 1);   // picks historyOne
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("historyOne", historyText());
        RESULTS.clear();
        click("supreme_history_login_button");   // saved session
        await("0 method_login");
        assertEquals("historyOne", signedInName());

        user().switchUser();
        login();
        assertEquals("historyOne", historyText());
        type("supreme_history_password_edittext", "wrongPassword");   // typed: /authen/staticLogin.json
        click("supreme_history_login_button");
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("-10242001"));
        assertEquals("帐号或密码错误(-10242001)", ShadowToast.getTextOfLatestToast());
        type("supreme_history_password_edittext", "wrongPasswor");   // deleting a character clears the field
        // The field is empty, not "wrongPasswor".
        assertEquals("", ((EditText) onPage("supreme_history_password_edittext")).getText().toString());
        type("supreme_history_password_edittext", "password01");
        RESULTS.clear();
        click("supreme_history_login_button");
        await("0 method_login");
        assertEquals("historyOne", signedInName());

        user().switchUser();
        login();
        ListView rows = historyList();
        // Row 2 is the phone record. The runnable builds that row again and taps its delete icon,
        // which asks first in a HistoryDialog.
        Runnable deletePhone = () -> rows.getAdapter().getView(2, null, rows)
                .findViewById(ResUtils.getId(game, "login_history_spinner_item_delete_icon")).performClick();
        deletePhone.run();
        dialog().getLeftButton().performClick();   // cancel
        // Cancelling keeps all three records.
        assertEquals(3, saved());
        deletePhone.run();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HistoryDialog);
        dialog().getRightButton().performClick();
        assertEquals(2, saved());
        assertEquals("historyOne", historyText());
        // historyOne signed in again since, so it is now row 0 and the account on show.
        rows.getAdapter().getView(0, null, rows).findViewById(ResUtils.getId(game, "login_history_spinner_item_delete_icon")).performClick();
        dialog().getRightButton().performClick();   // the current one: the next is shown
        assertEquals("historyTwo", historyText());
        click("login_history_account_expend_icon");   // one left: the icon deletes it
        dialog().getRightButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, saved());
        assertNotNull(onPage("supreme_account_login_button"));   // the last one leads to the login page
    }

    private int saved() {
        // The "[]" default makes an absent key count as zero records.
        return JSON.parseArray(SpUtils.getSpString(game, "supreme_login_history", "[]")).size();
    }

    @Test
    public void realNamePageChecksItsFieldsAndFinishesTheLogin() throws Exception {
        // The false is read back later as the account's realNamed flag, which the real-name page
        // sets to true.
        server.addAccount("unnamed01", "password01", 0, false);
        config(0, 0);   // real-name off: the login finishes
        start();
        login();
        signIn("unnamed01", "password01");
        // With real name off, the login finishes with realNameStatus "0" in the auth result.
        assertTrue(RESULTS.toString().contains("\"realNameStatus\":\"0\""));

        SdkTestSupport.newProcess();   // next start, real-name on: the saved account's login opens the page
        config(0, 1);
        start();
        login();
        idleUntil(() -> onPage("supreme_real_name_login_button") != null);
        // No auth_user result yet: the login stops at the real-name page.
        assertFalse(has("0 method_auth_user"));
        String[][] rules = {{"", "", "supreme_real_name_name_null"}, {"张三", "", "supreme_real_name_id_null"},
                {"张三", "11010519491231002", "supreme_real_name_id_format_error"}};
        for (String[] rule : rules) {
            type("supreme_real_name_name_edittext", rule[0]);
            type("supreme_real_name_id_edittext", rule[1]);
            click("supreme_real_name_login_button");
            assertEquals(string(rule[2]), ShadowToast.getTextOfLatestToast());
            nextPageToast();
        }
        click("supreme_all_login_back_image");   // back: the history page
        assertEquals("unnamed01", historyText());

        type("supreme_history_password_edittext", "password01");
        click("supreme_history_login_button");
        idleUntil(() -> onPage("supreme_real_name_login_button") != null);
        type("supreme_real_name_name_edittext", "张三");
        type("supreme_real_name_id_edittext", "110105194912310021");   // bad check digit
        click("supreme_real_name_login_button");
        // The server's rejection of the id shows as a toast once the request returns.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("-10516001"));
        // With the last character changed to X, the id is accepted and the login finishes.
        type("supreme_real_name_id_edittext", "11010519491231002X");
        click("supreme_real_name_login_button");
        await("0 method_login");
        String auth = RESULTS.stream().filter(r -> r.startsWith("0 method_auth_user ")).findFirst().get();
        int age = JSON.parseObject(auth.substring(19)).getIntValue("userAge");
        // The auth result after real-name verification carries realNameStatus "1" and a userAge of
        // at least 76.
        assertTrue(auth, auth.contains("\"realNameStatus\":\"1\"") && age >= 76);
        assertTrue(server.account("unnamed01").realNamed);
        // After authSuccess, the host's result holds the same userAge the auth result carried.
        user().authSuccess();
        assertEquals(age, FENLETIX.getInstance().getUtResult().getUserAge());
    }

    @Test
    public void switchLogoutAndExitReachTheHost() throws Exception {
        server.addAccount("switcher1", "password01");
        start();
        login();
        signIn("switcher1", "password01");
        // The change-account link shows by default; the banner test turns it off through
        // gs_supreme_show_switch_button.
        assertEquals(View.VISIBLE, banner().getRootView().findViewById(ResUtils.getId(game, "login_success_change_account_text")).getVisibility());
        // There are three ways to switch account: the plug-in's switchUser, a logout call with
        // type 1, and the banner's change-account link. Each must report the same logout result
        // and lead back to the history page.
        Runnable[] switches = {() -> user().switchUser(),
                () -> FENLETIX.getInstance().callMethod("logout", Map.of("type", "1")),
                () -> banner().getRootView().findViewById(ResUtils.getId(game, "login_success_change_account_text")).performClick()};
        for (Runnable switchAccount : switches) {
            shadowOf(Looper.getMainLooper()).idle();
            RESULTS.clear();
            switchAccount.run();
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);   // the banner leaves
            assertEquals(List.of("4 method_logout 登出账号成功"), RESULTS);
            login();
            assertEquals("switcher1", historyText());   // the history page, no automatic login
            click("supreme_history_login_button");
            await("0 method_login");
        }
        RESULTS.clear();
        // A logout with type 0 asks first in an ExitDialog instead of logging out at once.
        FENLETIX.getInstance().callMethod("logout", Map.of("type", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        ExitDialog cancelled = (ExitDialog) ShadowDialog.getLatestDialog();
        cancelled.getLeftButton().performClick();   // cancel
        assertTrue(user().isSupportMethod("logout"));
        user().logout();   // the host calls the plug-in's own logout: the same question, confirmed
        shadowOf(Looper.getMainLooper()).idle();
        // A new dialog is shown, not the cancelled one.
        assertNotSame(cancelled, ShadowDialog.getLatestDialog());
        ((ExitDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("4 method_logout 登出账号成功"), RESULTS);
        RESULTS.clear();
        user().exit();
        shadowOf(Looper.getMainLooper()).idle();
        // For exit, the right button cancels and the left confirms, the reverse of the logout
        // dialog above.
        dialog().getRightButton().performClick();   // cancel
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RESULTS.isEmpty());
        user().exit();
        shadowOf(Looper.getMainLooper()).idle();
        dialog().getLeftButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("8 method_exit 退出游戏成功"), RESULTS);
    }

    @Test
    public void hostLoginFailureAndAntiAddictionCloseThePages() throws Exception {
        server.addAccount("failing01", "password01");
        start();
        login();
        signIn("failing01", "password01");
        // Both failure codes must give the same result: a failure toast, the login and loading
        // dialogs gone, and a later login showing the pages.
        for (int code : new int[]{100001, 1}) {
            ShadowToast.reset();
            // Opens an SDK dialog so that the failure has one to close.
            DialogManager.getInstance().showDialog(game);
            FENLETIX.getInstance().onFailListenerResult(code, "method_login", "server check failed");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("登录失败。", ShadowToast.getTextOfLatestToast());
            assertNull(DialogManager.getInstance().getSupremeLoginDialog());
            assertNull(DialogManager.getInstance().getLoadingDialog());
            login();   // the dialog again, not the automatic login
            assertEquals("failing01", historyText());
        }
        DialogManager.getInstance().showDialog(game);
        // The anti-addiction show event, sent here with code 65, also closes both dialogs.
        FENLETIX.getInstance().onSuccessListenerResult(65, "method_antiaddiction_show", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DialogManager.getInstance().getSupremeLoginDialog());
        assertNull(DialogManager.getInstance().getLoadingDialog());
    }

    private void swipe(View view, float from, float to) {
        // Down, move and up at x 10 with y going from "from" to "to". Since y grows downwards,
        // from 100 to 150 is a downward swipe.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, (int) from}, {MotionEvent.ACTION_MOVE, (int) to}, {MotionEvent.ACTION_UP, (int) to}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 10, step[1], 0));
        }
    }

    @Test
    public void welcomeBannerFollowsItsStatus() throws Exception {
        // sdkParams is changed in place on the settings object, so the finally block removes both
        // keys for later tests.
        Map<String, Object> params = PackUtils.getInstance().getSettings().getJSONObject("sdkParams");
        params.put("gs_supreme_show_switch_button", false);
        try {
            start();
            // Each case holds the banner status (-1 removes the key), login type, account name and
            // expected text. Status 2 shows no banner. Status 1 and no status leave after about 3
            // s. Status 0 leaves on an upward swipe. Status 3 stays after the swipe and leaves
            // once a role is uploaded. The 20-character name is cut to 16 plus "···", and the type
            // 5 name is masked.
            Object[][] cases = {{2, 2, "x", ""}, {-1, 2, "abcdefghijklmnopqrst", "abcdefghijklmnop···"},
                    {1, 5, "13812345678", "138****5678"}, {0, 2, "a", "a"}, {3, 2, "b", "b"}};
            for (Object[] c : cases) {
                if ((int) c[0] == -1) {
                    params.remove("gs_supreme_welcome_banner_status");
                } else {
                    params.put("gs_supreme_welcome_banner_status", c[0]);
                }
                LoginUserModel model = new LoginUserModel();
                model.setType((int) c[1]);
                model.setAccountName((String) c[2]);
                SdkManager.getInstance().setLoginModel(model);
                // A success result for method_login makes the SDK show the banner for the model
                // set just above.
                FENLETIX.getInstance().onSuccessListenerResult(0, "method_login", "{}");
                shadowOf(Looper.getMainLooper()).idle();
                if ((int) c[0] == 2) {
                    assertNull(banner());
                    continue;
                }
                assertEquals(View.GONE, banner().getRootView().findViewById(ResUtils.getId(game, "login_success_change_account_text")).getVisibility());
                assertEquals(c[3], banner().getText().toString());
                View view = banner();
                // Climbs up to the direct child of the content frame, the view the swipes are sent
                // to.
                while (view.getParent() != game.findViewById(android.R.id.content)) {
                    view = (View) view.getParent();
                }
                // At 2.9 s the banner is still there; 0.7 s later, at 3.6 s, the statuses that
                // hide themselves have gone.
                ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
                assertNotNull(banner());
                ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
                if ((int) c[0] == 1 || (int) c[0] == -1) {
                    assertNull(banner());   // left by itself after 3 s
                    continue;
                }
                swipe(view, 100, 150);   // downwards: stays
                ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
                assertNotNull(banner());
                swipe(view, 150, 100);
                ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
                if ((int) c[0] == 3) {
                    assertNotNull(banner());
                    user().uploadRole(new RoleParams());
                    ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
                }
                assertNull(banner());
            }
        } finally {
            params.remove("gs_supreme_welcome_banner_status");
            params.remove("gs_supreme_show_switch_button");
        }
    }

    @Test
    public void behaviourEventsReachTheHostsChannelWithTheirFields() throws Exception {
        start();
        LoginUserModel model = new LoginUserModel();
        model.setType(2);
        SdkManager.getInstance().setLoginModel(model);
        // The "payType:wxQR" tail of the pay message is read into its own payType field; the base
        // event gets an empty payType.
        SdkManager.getInstance().sendPayEvent("event_pay_result", "1", "order 9 payType:wxQR");
        SdkManager.getInstance().sendBaseEvent("event_base", "0", "");
        // Each recorded event is {channel, name, fields}, and these two are the last ones
        // recorded.
        List<Object[]> events = GSAction.getInstance().getEvents();
        Object[] pay = events.get(events.size() - 2);
        assertEquals("pay", pay[0]);
        assertEquals("event_pay_result", pay[1]);
        Map<?, ?> fields = (Map<?, ?>) pay[2];
        assertEquals("order 9 payType:wxQR", fields.get("$event_message"));
        assertEquals("1", fields.get("$event_status"));
        // $user_type comes from the login model's type, 2, as a string.
        assertEquals("2", fields.get("$user_type"));
        assertEquals("wxQR", fields.get("payType"));
        assertTrue(fields.get("$start_time") instanceof Long);
        Object[] base = events.get(events.size() - 1);
        assertEquals("base", base[0]);
        assertEquals("event_base", base[1]);
        assertEquals("", ((Map<?, ?>) base[2]).get("payType"));
    }
}
