/*
 * Drives QQ and WeChat login end to end under Robolectric, with the test playing the two apps and
 * a second back-end part issuing the WeChat codes and QQ tokens they hand back. Each test starts
 * the game activity, waits for the server's login switches, calls login() and then clicks through
 * the SDK's pages. It "installs" the apps by adding packages to the shadow package manager. It
 * answers for WeChat by starting WXEntryActivity with a bundled response, and for QQ by delivering
 * an activity result. Outcomes are read from the toasts, from the activities the game started,
 * from the game's RESULTS lines and from the saved history model. newProcess must run before any
 * start, because it sets the switches and app ids the pages are built from; back undoes them.
 */
package com.fenletix.supremesdk.third;

import static com.fenletix.supreme.ExampleGame.RESULTS;
import static com.fenletix.supreme.ExampleGame.idleUntil;
import static com.fenletix.supreme.SdkTestSupport.onPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fenletix.backend.BackendServer;
import com.fenletix.backend.ThirdLoginEndpoints;
import com.fenletix.core.util.fastjson.JSON;
import com.fenletix.core.util.fastjson.JSONObject;
import com.fenletix.core.util.pack.PackUtils;
import com.fenletix.supreme.ExampleGame;
import com.fenletix.supreme.SdkTestSupport;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.common.SpUtils;
import com.fenletix.supremesdk.listener.SupremeCallBack;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.LoginSwitchModel;
import com.fenletix.supremesdk.view.widget.PrivacyNewDialog;
import com.fenletix.backend.LoginEndpoints;
import com.gs.sdk.FENLETIX;
import com.gs.sdk.plugin.GSUser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** QQ and WeChat login from the game's start, with the test playing the WeChat and QQ apps. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    /** The login config with the QQ (312) and WeChat (313) switches to fill in: 0 on, 1 off. */
    private static final String CONFIG = "{\"free\":{\"login\":1},\"sms\":{\"login\":1,\"sort\":2},"
            + "\"pwd\":{\"login\":0,\"sort\":1,\"reg\":0},\"realname\":1,\"loginconfig\":[{\"id\":312,\"login\":%d},{\"id\":313,\"login\":%d}]}";
    /**
     * The login back end from SdkTestSupport: its login config decides which pages and icons
     * appear, and it turns a ticket back into its account.
     */
    private LoginEndpoints server;
    /**
     * A second back end, started for every test, whose ThirdLoginEndpoints part mints the WeChat
     * codes and QQ tokens and maps a (type id, openid) pair to the account it signed in.
     */
    private ThirdLoginEndpoints third;
    /**
     * The "sdkParams" map itself, edited in place rather than through a copy, so back() has to
     * empty both app ids again for whatever runs later.
     */
    private Map<String, Object> params;
    /**
     * Kept so wechatAnswers can pause, stop and restart the game around the WeChat entry activity;
     * any test that calls wechatAnswers must set it first, either through openLogin or directly.
     */
    private ActivityController<ExampleGame.GameActivity> gameRun;
    /**
     * The activity used for shadow lookups of started activities and for finding views; freshLogin
     * and the second start in the WeChat test replace it without touching gameRun.
     */
    private Activity game;

    @Before
    public void newProcess() throws Exception {
        SdkTestSupport.newProcess();
        server = SdkTestSupport.server();
        third = BackendServer.start(0).part(ThirdLoginEndpoints.class);
        // Both switches go on before any game starts, so configApplied in openLogin has an open
        // switch to wait for.
        config(0, 0);
        params = PackUtils.getInstance().getSettings().getJSONObject("sdkParams");
        params.put("gs_supreme_wechat_appid", "wx-game-app");
        params.put("gs_supreme_qq_appid", "qq-game-app");
    }

    @After
    public void back() {
        // Both switches go off and both ids are emptied, leaving the shared state as it was before
        // newProcess filled it.
        config(1, 1);
        params.put("gs_supreme_wechat_appid", "");
        params.put("gs_supreme_qq_appid", "");
    }

    /**
     * The first argument fills QQ's 312 entry and the second WeChat's 313, in CONFIG's order; for
     * example config(0, 1) means QQ on and WeChat off.
     */
    private void config(int qq, int wechat) {
        server.setLoginConfig(JSON.parseObject(String.format(CONFIG, qq, wechat)));
    }

    /**
     * Only packageName is set on the PackageInfo, which is enough for the tests' checks of whether
     * the app is present; without this call the SDK shows its "not installed" toast and starts
     * nothing.
     */
    private static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /**
     * Static, so the spacing carries across every test in the JVM; it starts at 0, so the very
     * first call never waits.
     */
    private static long lastLogin;

    /** The game calls login(); the SDK drops a call within 1 s of the one before. */
    private static void login() throws InterruptedException {
        // The wait is 1050 ms after the last call minus the time already passed: a call at 10 000
        // ms followed by one at 10 400 sleeps 650 ms. The extra 50 ms keeps clear of the 1 s
        // window, and max(0, …) turns a gap that is already long enough into no wait.
        Thread.sleep(Math.max(0, lastLogin + 1050 - System.currentTimeMillis()));
        lastLogin = System.currentTimeMillis();
        GSUser.getInstance().getPlugin().login();
    }

    /** The server's config has arrived: each one here switches QQ or WeChat on. */
    private static void configApplied() throws InterruptedException {
        LoginSwitchModel switches = SdkManager.getInstance().getViewManager().getLoginSwitchModel();
        // Either switch is enough, because some configs (the phone-first one in
        // theIconsNeedTheAppIdAndTheSwitchOn) turn on only one of them.
        idleUntil(() -> switches.isQQLoginOpen() || switches.isWechatLoginOpen());
    }

    /** The game starts and calls login(); the account page opens. */
    private void openLogin() throws Exception {
        gameRun = ExampleGame.start();
        game = gameRun.get();
        // The switches are awaited before login() is called, so the page that opens is built with
        // the config already known; the account login button then shows the page is up.
        configApplied();
        login();
        idleUntil(() -> onPage("supreme_account_login_button") != null);
    }

    private static boolean hasResult(String text) {
        // A substring match over every line recorded so far, whatever its leading code:
        // "method_login" matches a failed "1 method_login ..." as readily as "0 method_login ...".
        return RESULTS.stream().anyMatch(r -> r.contains(text));
    }

    /**
     * The WeChat app, in front of the game, answers the request it was started with as WeChat
     * does: it starts WXEntryActivity with the answer, which hands it on and closes; the game is back.
     */
    private void wechatAnswers(BaseResp resp) {
        Bundle answer = new Bundle();
        // The response is written as opensdk extras, the form in which WeChat hands an answer
        // back.
        resp.toBundle(answer);
        // The game goes to the background first, as it does while the other app is in front, and
        // it is resumed only after the entry activity pauses, following Android's order when
        // returning.
        gameRun.pause().stop();
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtras(answer)).create().start().resume();
        // The entry activity has to finish itself while handling the answer; if it stayed open,
        // the game would not come back to the front.
        assertTrue(entry.get().isFinishing());
        entry.pause();
        gameRun.restart().resume();
        entry.stop().destroy();
        // Runs whatever the handling posted to the main thread before the caller looks at toasts
        // or results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wechatLoginSignsTheWechatUserIn() throws Exception {
        install("com.tencent.mm");
        openLogin();
        // WeChat's icon only shows because the package is installed, the switch is on and the app
        // id is set.
        assertTrue(onPage("supreme_choose_login_wechat_history_image").isShown());
        onPage("supreme_login_third_history_image").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((PrivacyNewDialog) ShadowDialog.getLatestDialog()).getCenterButton().performClick(); // consent, then on
        // The privacy box was not ticked, so the click first raised the consent dialog; its centre
        // button both agrees and continues the login.
        shadowOf(Looper.getMainLooper()).idle();

        Intent request = shadowOf(game).getNextStartedActivity();
        // The request has to target the WeChat package and carry the game's WeChat app id from
        // params.
        assertEquals("com.tencent.mm", request.getPackage());
        assertEquals("wx-game-app", request.getStringExtra("wx_app_id"));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = third.wechatCode("o-wx-player", "微信玩家");
        // The answer echoes back the state the request carried, as WeChat does.
        resp.state = request.getStringExtra("wx_auth_req_state");
        wechatAnswers(resp);
        idleUntil(() -> hasResult("method_login"));

        // The auth line is "0 method_auth_user " followed by the user's JSON; the ticket inside it
        // is resolved on the login server below.
        String auth = RESULTS.stream().filter(r -> r.startsWith("0 method_auth_user ")).findFirst().orElse("");
        JSONObject user = JSON.parseObject(auth.substring("0 method_auth_user ".length()));
        // The signed-in account has to be the very one the third back end created for WeChat (313)
        // and this openid.
        assertEquals(third.accountOf("313", "o-wx-player"), server.accountOfTicket(user.getString("ticket")).sndaId);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微信玩家", ((TextView) game.findViewById(ResUtils.getId(game, "login_success_content_text"))).getText().toString());
        // WeChat history is saved as type 4 (QQ as 3 in the QQ test) with the nickname as its
        // account name; the next start logs in from this record.
        assertEquals(4, SdkActionDelegate.getAutoHistoryModel(game).getType());
        assertEquals("微信玩家", SdkActionDelegate.getAutoHistoryModel(game).getAccountName());

        // A new process and start without openLogin: there is no configApplied or page wait, and
        // login should complete straight from the saved history.
        SdkTestSupport.newProcess();   // the next start signs the WeChat account in from the history
        game = ExampleGame.start().get();
        login();
        idleUntil(() -> hasResult("method_login"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微信玩家", ((TextView) game.findViewById(ResUtils.getId(game, "login_success_content_text"))).getText().toString());
        assertEquals(4, SdkActionDelegate.getAutoHistoryModel(game).getType());
    }

    @Test
    public void withoutWechatNothingIsSentAndACancelOrAnErrorEndsTheAttempt() throws Exception {
        openLogin();
        // Ticking the box up front means no consent dialog comes between the click and the WeChat
        // check.
        onPage("supreme_all_privacy_checkbox").performClick();
        onPage("supreme_login_third_history_image").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResUtils.getString(game, "pay_wechat_uninstall_state_login"), ShadowToast.getTextOfLatestToast());
        // With no WeChat installed, only the uninstall toast appears and no request leaves the
        // game.
        assertNull(shadowOf(game).getNextStartedActivity());

        install("com.tencent.mm");
        // Each answer ends the attempt, so the next pass has to click again to get a fresh
        // request; cancel and any other error are told apart by their toasts.
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM}) {
            onPage("supreme_login_third_history_image").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("com.tencent.mm", shadowOf(game).getNextStartedActivity().getPackage());
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = errCode;
            resp.errStr = "no";
            wechatAnswers(resp);
            assertEquals(ResUtils.getString(game, errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                    ? "supreme_login_third_cancel" : "supreme_login_third_failed"), ShadowToast.getTextOfLatestToast());
        }
        // Neither cancel nor error may reach the game as a login result.
        assertFalse(hasResult("method_login"));
    }

    @Test
    public void qqLoginSignsTheQqUserInThroughTheActivityResult() throws Exception {
        install("com.tencent.mobileqq");
        openLogin();
        assertTrue(onPage("supreme_choose_login_qq_history_image").isShown());
        onPage("supreme_choose_login_second_history_image").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((PrivacyNewDialog) ShadowDialog.getLatestDialog()).getCenterButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // QQ is asked through startActivityForResult, unlike WeChat, so its answer arrives in the
        // game's onActivityResult.
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", request.intent.getPackage());
        assertEquals("qq-game-app", request.intent.getStringExtra("client_id"));
        JSONObject answer = new JSONObject();
        answer.put("openid", "QQ-OPEN-7");
        answer.put("access_token", third.qqToken("QQ-OPEN-7", "QQ玩家"));
        // The fake QQ result carries openid and access_token as JSON in the "qq_answer" extra; the
        // token comes from the third back end, so it maps to that openid.
        shadowOf(game).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("qq_answer", answer.toJSONString()));
        idleUntil(() -> hasResult("method_login"));

        assertTrue(hasResult("0 method_auth_user "));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("QQ玩家", ((TextView) game.findViewById(ResUtils.getId(game, "login_success_content_text"))).getText().toString());
        assertEquals(3, SdkActionDelegate.getAutoHistoryModel(game).getType());
        // The third back end must have created an account for type 312 and this openid.
        assertTrue(third.accountOf("312", "QQ-OPEN-7") != null);
    }

    @Test
    public void qqWithoutTheAppOrCancelledEndsTheAttempt() throws Exception {
        openLogin();
        onPage("supreme_all_privacy_checkbox").performClick();
        onPage("supreme_choose_login_second_history_image").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A missing QQ app gives the generic failure toast, not an uninstall toast as WeChat does.
        assertEquals(ResUtils.getString(game, "supreme_login_third_failed"), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivityForResult());

        install("com.tencent.mobileqq");
        onPage("supreme_choose_login_second_history_image").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled result with no data Intent must still produce the cancel toast rather than
        // fail.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResUtils.getString(game, "supreme_login_third_cancel"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAccountLoginAfterAClosedQqConsentSignsTheAccountIn() throws Exception {
        install("com.tencent.mobileqq");
        server.addAccount("after-qq", "pw-after-qq");
        openLogin();
        onPage("supreme_choose_login_second_history_image").performClick();   // QQ, before consent
        shadowOf(Looper.getMainLooper()).idle();
        ((PrivacyNewDialog) ShadowDialog.getLatestDialog()).getCloseImageView().performClick();
        ((EditText) onPage("supreme_account_login_account_edittext")).setText("after-qq");
        ((EditText) onPage("supreme_account_login_password_edittext")).setText("pw-after-qq");
        onPage("supreme_account_login_button").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((PrivacyNewDialog) ShadowDialog.getLatestDialog()).getCenterButton().performClick();
        idleUntil(() -> hasResult("method_login"));
        // The QQ click before consent must not have left a QQ request behind once the account
        // login goes through.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertTrue(hasResult("0 method_login "));
    }

    /** A new install whose server config is the given one: the game starts and calls login(). */
    private void freshLogin(String config, String pageIdName) throws Exception {
        // A full new process: the saved "login_config" is emptied and the server config set before
        // the start, so the page shown follows this config.
        SdkTestSupport.newProcess();
        SpUtils.setSpString(RuntimeEnvironment.getApplication(), "login_config", "");
        server.setLoginConfig(JSON.parseObject(config));
        game = ExampleGame.start().get();
        configApplied();
        login();
        // pageIdName is the id of a view found only on the page expected for this config, which
        // shows which page opened.
        idleUntil(() -> onPage(pageIdName) != null);
    }

    @Test
    public void theIconsNeedTheAppIdAndTheSwitchOn() throws Exception {
        params.put("gs_supreme_qq_appid", "");   // account page: QQ switched on without its app id
        // QQ is switched on but its app id is empty, so only WeChat's icon may show.
        freshLogin(String.format(CONFIG, 0, 0), "supreme_account_login_button");
        assertFalse(onPage("supreme_choose_login_qq_history_image").isShown());
        assertTrue(onPage("supreme_choose_login_wechat_history_image").isShown());

        params.put("gs_supreme_qq_appid", "qq-game-app");   // phone page: WeChat switched off
        // SMS is sorted before the password login, which opens the phone page; QQ is on and WeChat
        // off.
        String phoneFirst = "{\"sms\":{\"login\":0,\"sort\":1},\"pwd\":{\"login\":0,\"sort\":2},"
                + "\"loginconfig\":[{\"id\":312,\"login\":0},{\"id\":313,\"login\":1}]}";
        freshLogin(phoneFirst, "supreme_phone_number_edittext");
        assertTrue(onPage("supreme_choose_login_qq_history_image").isShown());
        assertFalse(onPage("supreme_choose_login_wechat_history_image").isShown());

        params.put("gs_supreme_shanyan_app_id", "sy-game-app");   // one-tap page, the same switches
        Map<String, Object> env = PackUtils.getInstance().getSettings().getJSONObject("env");
        // The number is 11 digits, the length OneKeyLoginManager needs before it reports a
        // prefetched number or a token.
        env.put("sim_phone", "13800005678");
        try {
            // The replace puts "free":{"login":0} ahead of "sms", switching the one-tap login on;
            // everything else stays as phoneFirst.
            freshLogin(phoneFirst.replace("{\"sms", "{\"free\":{\"login\":0},\"sms"), "supreme_shanyan_login_button");
        } finally {
            params.put("gs_supreme_shanyan_app_id", "");
            env.remove("sim_phone");
        }
        assertTrue(onPage("supreme_choose_login_qq_history_image").isShown());
        assertFalse(onPage("supreme_choose_login_wechat_history_image").isShown());
    }

    @Test
    public void theMiniProgramOpensForASignedInPlayerWithWechat() throws Exception {
        openLogin();
        List<Integer> codes = new ArrayList<>();
        SupremeCallBack host = SdkManager.getInstance().getGlobalCallBack();
        // Codes are recorded and still passed to the game's own callback, so the game keeps seeing
        // every result.
        SdkManager.getInstance().setGlobalCallBack((code, msg) -> {
            codes.add(code);
            host.onResult(code, msg);
        });
        Map<String, String> call = new HashMap<>();
        call.put("miniType", "wx");
        call.put("appid", "wx-game-app");
        call.put("miniProgramId", "gh_mini01");
        call.put("path", "pages/shop?from=game");
        call.put("extendDatas", "{}");
        // Before sign-in the call is accepted (true), yet it yields no code and no toast.
        assertTrue(FENLETIX.getInstance().callMethod("openMiniProgram", call));   // not signed in yet
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(codes.isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());

        server.addAccount("mini-player", "pw-mini");
        onPage("supreme_all_privacy_checkbox").performClick();
        ((EditText) onPage("supreme_account_login_account_edittext")).setText("mini-player");
        ((EditText) onPage("supreme_account_login_password_edittext")).setText("pw-mini");
        onPage("supreme_account_login_button").performClick();
        idleUntil(() -> hasResult("method_login"));
        // Drops whatever codes the login itself sent, leaving only the mini program's.
        codes.clear();

        FENLETIX.getInstance().callMethod("openMiniProgram", call);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResUtils.getString(game, "pay_wechat_uninstall_state_mini_program"), ShadowToast.getTextOfLatestToast());
        // Signed in but without WeChat: the uninstall toast and code 6001.
        assertEquals(List.of(6001), codes);

        install("com.tencent.mm");
        // ERR_OK is reported as 6000 and any error as 6001; with the earlier 6001 the list reads
        // [6001, 6000, 6001].
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_COMM}) {
            FENLETIX.getInstance().callMethod("openMiniProgram", call);
            Intent request = shadowOf(game).getNextStartedActivity();
            // The request carries the mini program id and path given in the call.
            assertEquals("gh_mini01", request.getStringExtra("wx_mini_user_name"));
            assertEquals("pages/shop?from=game", request.getStringExtra("wx_mini_path"));
            WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
            resp.errCode = errCode;
            wechatAnswers(resp);
        }
        assertEquals(List.of(6001, 6000, 6001), codes);
    }

    @Test
    public void aShareAnswerReachesTheLoginCallbackWithItsTransaction() throws Exception {
        install("com.tencent.mm");
        // Set directly without openLogin, because wechatAnswers needs the controller even though
        // no login page is involved.
        gameRun = ExampleGame.start();
        SdkWechatManager.getInstance().setWechatApi(WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "wx-game-app"));
        List<String> answers = new ArrayList<>();
        assertTrue(SdkWechatManager.getInstance().login((code, msg) -> answers.add(code + " " + msg)));
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = "share-42";
        wechatAnswers(resp);
        // Even an answer to a share (not an auth) reaches the pending login callback, as 1000 with
        // its transaction as the message.
        assertEquals(List.of("1000 share-42"), answers);
    }
}
