/*
 * Tests SdkManager directly, with a global callback that records every code and message. It covers
 * login throttling, login before the config reply, two concurrent requests to the test server,
 * login state with switchAccount, and the failed-login path. count idles the main looper first so
 * callbacks posted to it are recorded before matching.
 */
package com.fenletix.supremesdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenletix.supreme.ExampleGame;
import com.fenletix.supreme.SdkTestSupport;
import com.fenletix.supremesdk.SupremeSdkConfig;
import com.fenletix.supremesdk.listener.PackNetCallBack;
import com.fenletix.supremesdk.model.LoginUserModel;
import com.fenletix.supremesdk.view.activity.SupremeLoginDialog;
import com.gs.sdk.FENLETIX;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    private final List<String> results = new ArrayList<>();
    private SdkManager sdk;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.newProcess();
        FENLETIX.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = SdkManager.getInstance();
        sdk.getViewManager();
        // Code 4000 lines keep only the message, so event names can be counted by text.
        sdk.setGlobalCallBack((code, msg) -> results.add(code == 4000 ? msg : code + " " + msg));
    }

    private long count(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return results.stream().filter(r -> r.contains(text)).count();
    }

    @Test
    public void loginCallsWithinOneSecondOfTheLastAcceptedOneAreDropped() throws InterruptedException {
        // an open login dialog keeps every accepted call from starting another flow
        DialogManager.getInstance().setSupremeLoginDialog(new SupremeLoginDialog(activity));
        // The second call comes within a second of the first accepted one and is dropped. After a
        // real one-second sleep the third call is accepted, so two events in all.
        sdk.login();
        sdk.login();
        Thread.sleep(1000); // login() reads the wall clock
        // The sleep covers the wall clock login() reads, while this advances the main looper so
        // posted work runs.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        sdk.login();
        assertEquals(2, count("event_login_supremeapi_called"));
    }

    @Test
    public void loginBeforeTheConfigReplyOpensTheLoginPage() throws Exception {
        SdkTestSupport.newProcess();   // a fresh SDK: no config has been read yet
        sdk.init(activity, new SupremeSdkConfig.Builder().setAppId("app").setChannelId("1")
                .setPrivacyMap(new HashMap<>()).build());
        sdk.login();   // before the config request's reply is handled
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(DialogManager.getInstance().getSupremeLoginDialog());
    }

    @Test
    public void twoRequestsInFlightEachAnswerTheirOwnCaller() throws Exception {
        SdkTestSupport.server();
        NetManager.getInstance().initHost(activity);
        List<String> answers = new ArrayList<>();
        // The missing path fails with 901 and the real one succeeds. Each callback records its own
        // api, so a reply delivered to the wrong caller would show a swapped pair.
        for (String api : new String[]{"/authen/missing.json", "/authen/initialization.json"}) {
            NetManager.getInstance().requestPostLogin(activity, api, new HashMap<>(), null, new PackNetCallBack() {
                @Override
                public void success(JSONObject result) {
                    answers.add(api + " answered");
                }

                @Override
                public void failed(int code, String msg) {
                    answers.add(api + " " + code);
                }
            });
        }
        ExampleGame.idleUntil(() -> answers.size() == 2);
        // Sorted because the two replies can finish in either order.
        Collections.sort(answers);
        assertEquals(List.of("/authen/initialization.json answered", "/authen/missing.json 901"), answers);
    }

    @Test
    public void loggedInNeedsTheFlagAndAnSndaId() {
        // The raw code and message reach the global callback, but calling it sets no login state.
        sdk.callBackRunOnUiThread(1000, "{}");
        assertEquals(1, count("1000 {}"));
        assertFalse(sdk.isLogin());
        LoginUserModel user = new LoginUserModel();
        user.setSndaId("s1");
        // setLoginModel with a model that holds an sndaId is enough to make isLogin true.
        sdk.setLoginModel(user);
        assertTrue(sdk.isLogin());

        // Switching reports 1003 once, clears the login and marks the next login as a logout call.
        sdk.switchAccount();
        assertEquals(1, count("1003 "));
        assertFalse(sdk.isLogin());
        assertTrue(sdk.getViewManager().isLogoutCall());
        // A second switch while logged out reports nothing more, so the count stays at 1.
        sdk.switchAccount();
        assertEquals(1, count("1003 "));
    }

    @Test
    public void aFailedLoginToastsAndTheNextLoginIsALogoutCall() {
        // Set to false first so the assertion proves showLoginFailed turns it on.
        sdk.getViewManager().setLogoutCall(false);
        sdk.showLoginFailed(1, "bad");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录失败。", ShadowToast.getTextOfLatestToast());
        assertTrue(sdk.getViewManager().isLogoutCall());
    }
}
