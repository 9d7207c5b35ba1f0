/*
 * Tests the SDK's start and password login through the example game. It covers which config an
 * application start uses, the init results 18 and 19, the single 800 result, the SMS-first page
 * choice, password login with its checks and consent, automatic login of the saved account on the
 * next start, logout, and the GL render mode on resume. start() records each SDK callback code in
 * sdkCodes and forwards it to the host's callback. login() spaces its calls in real time and waits
 * for the dialog or a login result. @After writes ASSETS_CONFIG back to the server, which is
 * shared across tests.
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
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenletix.backend.LoginEndpoints;
import com.fenletix.core.util.fastjson.JSON;
import com.fenletix.core.util.fastjson.JSONObject;
import com.fenletix.supremesdk.SupremeSdk;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.common.SpUtils;
import com.fenletix.supremesdk.common.Utils;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.view.widget.ExitDialog;
import com.fenletix.supremesdk.view.widget.PrivacyNewDialog;
import com.gs.sdk.FENLETIX;
import com.gs.sdk.plugin.GSUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SupremeLoginTest {
    private static final String ASSETS_CONFIG = "{\"free\":{\"login\":1},\"sms\":{\"login\":1,\"sort\":2},"
            + "\"pwd\":{\"login\":0,\"sort\":1,\"reg\":0},\"realname\":1,\"loginconfig\":[{\"id\":312,\"login\":1},{\"id\":313,\"login\":1}]}";
    /**
     * Puts SMS before password (sort 1 before 2), so a start that uses this config opens the phone
     * page.
     */
    private static final String SMS_FIRST = "{\"sms\":{\"login\":0,\"sort\":1},\"pwd\":{\"login\":0,\"sort\":2}}";
    /**
     * Every code the SDK reported, including repeats, so tests can count how many 800s arrived.
     */
    private final List<Integer> sdkCodes = new ArrayList<>();
    private LoginEndpoints server;
    private ActivityController<ExampleGame.GameActivity> controller;
    private Activity game;

    @Before
    public void newProcess() throws Exception {
        SdkTestSupport.newProcess();
        server = SdkTestSupport.server();
    }

    @After
    public void serverConfigBack() {
        server.setLoginConfig(JSON.parseObject(ASSETS_CONFIG));
    }

    /** The example's start; the SDK's own callback is watched too, for 800. */
    private void start() throws Exception {
        controller = ExampleGame.start();
        game = controller.get();
        com.fenletix.supremesdk.listener.SupremeCallBack host = SdkManager.getInstance().getGlobalCallBack();
        // The callback is null when init failed (the empty agreement URL case), so no wrapper is
        // installed.
        if (host != null) {
            SdkManager.getInstance().setGlobalCallBack((code, msg) -> {
                sdkCodes.add(code);
                host.onResult(code, msg);
            });
        }
    }

    /**
     * The real-clock time of the last login call; starting at 0, the first call never sleeps.
     */
    private long lastLogin;

    private void login() throws Exception {
        // Example: a login at t=1000 ms and a call now at t=1600 ms sleeps 1000+1050-1600 = 450
        // ms.
        Thread.sleep(Math.max(0, lastLogin + 1050 - System.currentTimeMillis())); // login() drops calls within 1 s
        lastLogin = System.currentTimeMillis();
        GSUser.getInstance().getPlugin().login();
        // Also returns on a login result, because a saved account signs in without showing the
        // dialog.
        idleUntil(() -> onPage("supreme_all_page_fragment_container") != null || hasResult("method_login"));
    }

    private boolean hasResult(String text) {
        return RESULTS.stream().anyMatch(r -> r.contains(text));
    }

    private void typeAndLogin(String account, String password) throws Exception {
        ((EditText) onPage("supreme_account_login_account_edittext")).setText(account);
        ((EditText) onPage("supreme_account_login_password_edittext")).setText(password);
        onPage("supreme_account_login_button").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applicationStartUsesTheCachedConfigElseTheAssetsOne() throws Exception {
        // The cached config is wrapped as the server reply would be, with return_code 0 and the
        // config under data.
        SpUtils.setSpString(RuntimeEnvironment.getApplication(), "login_config", "{\"return_code\":0,\"data\":" + SMS_FIRST + "}");
        new SupremeApplication().onProxyCreate(RuntimeEnvironment.getApplication());
        assertTrue(SdkManager.getInstance().getViewManager().showPhoneCodePage());

        // With an empty cache, the start falls back to the assets file and caches it in the same
        // wrapper; that config leads to the account page.
        SdkTestSupport.newProcess();
        SpUtils.setSpString(RuntimeEnvironment.getApplication(), "login_config", "");
        new SupremeApplication().onProxyCreate(RuntimeEnvironment.getApplication());
        idleUntil(() -> !SpUtils.getSpString(RuntimeEnvironment.getApplication(), "login_config", "").isEmpty());
        JSONObject cached = JSON.parseObject(SpUtils.getSpString(RuntimeEnvironment.getApplication(), "login_config", ""));
        assertEquals("0", cached.getString("return_code"));
        assertEquals(JSON.parseObject(Utils.readAssetFile(RuntimeEnvironment.getApplication(), "sdk/initServer.json")), cached.getJSONObject("data"));
        assertTrue(SdkManager.getInstance().getViewManager().showAccountPage());
    }

    @Test
    public void initReports18WithChannelAndOne800FromTheConfigReply() throws Exception {
        start();
        assertEquals("18 method_init Initial Success", RESULTS.get(0));
        assertEquals("supreme", GSUser.getInstance().getChannelName());
        assertEquals(SupremeSdk.getInstance().getSdkVersion(), GSUser.getInstance().getChannelVersion());
        idleUntil(() -> sdkCodes.contains(800));
        // Idles past the 3 s timer to show that it adds no second 800.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(1, sdkCodes.stream().filter(c -> c == 800).count());
        // the reply's config was cached for the next start
        assertTrue(SpUtils.getSpString(game, "login_config", "").contains("\"pwd\""));
    }

    @Test
    public void withoutTheServerConfig800ComesFromTheTimerAndSwitchesFromTheAssets() throws Exception {
        server.setLoginConfig(JSON.parseObject(SMS_FIRST));
        // With assets only, the server's SMS-first config is ignored: the account page stays, and
        // 800 comes from the timer at about 3 s, not yet at 2.9 s but once by 3.1 s.
        SupremeSdk.getInstance().setOnlyUserAssetsConfig(true);
        start();
        idleUntil(() -> SdkManager.getInstance().getViewManager().showAccountPage());
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertTrue(!sdkCodes.contains(800));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, sdkCodes.stream().filter(c -> c == 800).count());
        login();
        assertNotNull(onPage("supreme_account_login_button"));
        SupremeSdk.getInstance().setOnlyUserAssetsConfig(false);
    }

    @Test
    public void anEmptyAgreementUrlFailsInitWith19() throws Exception {
        Map<String, Object> params = com.fenletix.core.util.pack.PackUtils.getInstance().getSettings().getJSONObject("sdkParams");
        // The old value is put back in finally because the settings are shared with later tests.
        Object privacy = params.put("gs_supreme_privacy_url", "");
        try {
            start();
        } finally {
            params.put("gs_supreme_privacy_url", privacy);
        }
        // A failed init reports only the 19 result and installs no global callback.
        assertEquals(1, RESULTS.size());
        assertTrue(RESULTS.get(0).startsWith("19 method_init"));
        assertNull(SdkManager.getInstance().getGlobalCallBack());
    }

    @Test
    public void loginOpensTheSmsPageWhenSmsSortsFirst() throws Exception {
        server.setLoginConfig(JSON.parseObject(SMS_FIRST));
        start();
        idleUntil(() -> sdkCodes.contains(800));
        login();
        assertNotNull(onPage("supreme_phone_number_edittext"));
        assertNull(onPage("supreme_account_login_button"));
    }

    @Test
    public void accountAndPasswordLogin() throws Exception {
        server.addAccount("player-ok", "pw-right");
        start();
        idleUntil(() -> sdkCodes.contains(800));
        login();

        // The 2.1 s idle clears the 2 s toast limit, so the password toast after it can show.
        typeAndLogin("", "");
        assertEquals(ResUtils.getString(game, "account_password_login_account_no_null_text"), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS); // one page toast per 2 s
        typeAndLogin("player-ok", "");
        assertEquals(ResUtils.getString(game, "account_password_login_password_no_null_text"), ShadowToast.getTextOfLatestToast());

        typeAndLogin("player-ok", "pw-wrong");
        ((PrivacyNewDialog) ShadowDialog.getLatestDialog()).getCenterButton().performClick(); // consent first
        // The server's error code is shown in brackets in the toast.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("-10242001"));
        assertEquals("帐号或密码错误(-10242001)", ShadowToast.getTextOfLatestToast());

        typeAndLogin("player-ok", "pw-right");   // consent is remembered: no dialog this time
        idleUntil(() -> hasResult("method_login"));
        String auth = RESULTS.stream().filter(r -> r.startsWith("0 method_auth_user ")).findFirst().orElse("");
        JSONObject user = JSON.parseObject(auth.substring("0 method_auth_user ".length()));
        // The auth result carries the ticket and the age, adult and real-name values from the
        // server.
        assertEquals("player-ok", server.accountOfTicket(user.getString("ticket")).name);
        assertEquals(20, user.getIntValue("userAge"));
        assertEquals("1", user.getString("isAdult"));
        assertEquals("1", user.getString("realNameStatus"));
        assertTrue(RESULTS.get(RESULTS.indexOf(auth) + 1).startsWith("0 method_login "));

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("player-ok", ((TextView) game.findViewById(ResUtils.getId(game, "login_success_content_text"))).getText().toString());
        // A successful login closes the dialog and saves the account to the history.
        assertNull(DialogManager.getInstance().getSupremeLoginDialog());
        assertEquals("player-ok", SdkActionDelegate.getAutoHistoryModel(game).getAccountName());
    }

    @Test
    public void theNextStartSignsTheSavedAccountInAndALogoutLeadsToTheHistoryPage() throws Exception {
        server.addAccount("player-auto", "pw-auto");
        start();
        login();
        // Ticking the box skips the consent dialog.
        onPage("supreme_all_privacy_checkbox").performClick();
        typeAndLogin("player-auto", "pw-auto");
        idleUntil(() -> hasResult("method_login"));

        // Shared preferences are not reset here, so the saved history is still there on the next
        // start.
        SdkTestSupport.newProcess();  // the game starts again; the history stays
        start();
        // The saved account signs in by itself, and the dialog never opens.
        login();
        idleUntil(() -> hasResult("method_login"));
        assertTrue(RESULTS.stream().anyMatch(r -> r.startsWith("0 method_auth_user ")));
        assertNull(DialogManager.getInstance().getSupremeLoginDialog());

        // the game asks the host to log out; the player confirms
        Map<String, String> params = new java.util.HashMap<>();
        params.put("type", "0");
        assertTrue(FENLETIX.getInstance().callMethod("logout", params));
        shadowOf(Looper.getMainLooper()).idle();
        ((ExitDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasResult("4 method_logout"));
        // After logout, login opens the history page instead of signing in automatically.
        login();
        assertNotNull(onPage("supreme_history_login_button"));
    }

    @Test
    public void onTheGameResumeItsGlViewsRenderContinuously() throws Exception {
        start();
        // The surface is the first child of the first child of the content view.
        ExampleGame.GameSurface surface = (ExampleGame.GameSurface)
                ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, surface.renderMode);
        // A pause followed by a resume switches it to continuous rendering and counts one resume.
        controller.pause().resume();
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, surface.renderMode);
        assertEquals(1, surface.resumed);
    }
}
