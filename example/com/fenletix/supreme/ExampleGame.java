/*
 * Runs a full game session under Robolectric and signs a player in. start() first initialises the
 * SDK and starts the local back end on the port of the host's login domain, with the login,
 * account, phone, third-party login and pay endpoints. It then runs the plug-in's application
 * hook, builds the game activity, installs a listener that records every host result in RESULTS,
 * and loads the user plug-in by class name. signIn calls login, fills in the account page, accepts
 * the consent dialog and waits through idleUntil for a method_login result. RESULTS and idleUntil
 * are static, so other examples in the package read the same list and helper.
 */
package com.fenletix.supreme;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.fenletix.backend.AccountEndpoints;
import com.fenletix.backend.BackendServer;
import com.fenletix.backend.LoginEndpoints;
import com.fenletix.backend.PayEndpoints;
import com.fenletix.backend.PhoneEndpoints;
import com.fenletix.backend.ThirdLoginEndpoints;
import com.fenletix.core.util.pack.HostUtils;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.view.widget.PrivacyNewDialog;
import com.gs.sdk.FENLETIX;
import com.gs.sdk.base.ISDKListener;
import com.gs.sdk.plugin.GSUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A game as the aggregator runs it: the back-end replacement on loopback, the game activity, the
 * plug-in's application hook, SupremeUser loaded by the host, the host's results printed, login().
 * Then a player signs in with account and password: mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /** The game's activity: a FrameLayout holding the engine's GL view, activity results handed to the host. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout gameContent = new FrameLayout(this);
            gameContent.addView(new GameSurface(this));
            setContentView(gameContent);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Every result is handed to the SDK after the activity's own handling, so flows the
            // SDK starts from this activity can receive their results.
            FENLETIX.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The engine's view; it keeps the render mode it is given (no GL thread runs here). */
    public static class GameSurface extends GLSurfaceView {
        /**
         * Starts at RENDERMODE_WHEN_DIRTY and then holds whatever setRenderMode was given last, so
         * a test can read which mode was set.
         */
        public int renderMode = RENDERMODE_WHEN_DIRTY;
        /**
         * Counts calls to onResume.
         */
        public int resumed;

        public GameSurface(Activity activity) {
            super(activity);
        }

        @Override
        public void setRenderMode(int mode) {
            // super is not called, so no renderer or GL thread is needed for the call to succeed.
            renderMode = mode;
        }

        @Override
        public void onResume() {
            // Only the counter changes; the base view's resume logic is skipped.
            resumed++;
        }
    }

    /** The host's results as the game's listener saw them: "code flag message". */
    public static final List<String> RESULTS = new ArrayList<>();

    /** What the aggregator does at start; returns the game activity with the plug-in loaded. */
    public static ActivityController<GameActivity> start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is initialised first, before the host parameters are read on the next line and
        // before the plug-in hook runs.
        FENLETIX.getInstance().init(app);
        // The back end listens on the port of the loginDomain URL in the ykSdk host parameters, so
        // requests built from that domain reach it. If that URL has no explicit port, getPort()
        // returns -1.
        BackendServer backend = BackendServer.start(URI.create(String.valueOf(HostUtils.getInstance().getHostParams("ykSdk").get("loginDomain"))).getPort());
        // All five endpoint classes are added to the one server started above.
        for (Class<?> part : new Class<?>[]{LoginEndpoints.class, AccountEndpoints.class, PhoneEndpoints.class,
                ThirdLoginEndpoints.class, PayEndpoints.class}) {
            backend.part(part);
        }
        // The plug-in's application hook runs on the real Application before any activity exists.
        new SupremeApplication().onProxyCreate(app);
        // setup() takes the activity through create, start and resume, so the GL view is attached
        // before the plug-in loads.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // The listener is installed before the plug-in is loaded. Success and failure both land in
        // RESULTS in the same "code flag message" form, so callers find results by searching for a
        // flag such as method_login.
        FENLETIX.getInstance().setSDKListener(new ISDKListener() {
            @Override
            public void onSuccess(int code, String flag, Object obj) {
                RESULTS.add(code + " " + flag + " " + obj);
            }

            @Override
            public void onFaile(int code, String flag, String msg) {
                RESULTS.add(code + " " + flag + " " + msg);
            }
        });
        // The plug-in is named by a string, so renaming SupremeUser needs this string changed as
        // well.
        GSUser.getInstance().loadPlugin("com.fenletix.supreme.SupremeUser");
        return game;
    }

    /** Runs the main looper until the condition holds (replies come from the network threads). */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Runs at most 300 rounds of roughly 20 ms, about six seconds. The loop exits early once
        // the condition holds and returns without error if it never does, so callers see a timeout
        // only as a missing result.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs tasks that the network threads posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signIn() throws Exception {
        Activity game = start().get();
        // Registers the account and password that the login page submits below.
        BackendServer.start(0).part(LoginEndpoints.class).addAccount("player01", "secret-01");
        GSUser.getInstance().getPlugin().login();
        // login() shows its page asynchronously, so the test waits until the dialog manager holds
        // it.
        idleUntil(() -> DialogManager.getInstance().getSupremeLoginDialog() != null);

        android.app.Dialog page = DialogManager.getInstance().getSupremeLoginDialog();
        ((EditText) page.findViewById(ResUtils.getId(game, "supreme_account_login_account_edittext"))).setText("player01");
        ((EditText) page.findViewById(ResUtils.getId(game, "supreme_account_login_password_edittext"))).setText("secret-01");
        // The click submits the credentials, and the idle that follows lets the consent dialog
        // appear before it is fetched.
        page.findViewById(ResUtils.getId(game, "supreme_account_login_button")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the first login asks for consent to the agreements: the player agrees
        ((PrivacyNewDialog) ShadowDialog.getLatestDialog()).getCenterButton().performClick();
        // The login result arrives through the listener set in start(), tagged method_login.
        idleUntil(() -> RESULTS.stream().anyMatch(r -> r.contains("method_login")));
        // One more idle runs anything posted together with the result before the banner is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        RESULTS.forEach(r -> System.out.println("game got: " + r));
        // findViewById returns null when the activity has no view with that id, and the line below
        // then prints "none".
        android.widget.TextView banner = game.findViewById(ResUtils.getId(game, "login_success_content_text"));
        System.out.println("welcome banner: " + (banner == null ? "none" : banner.getText()));
    }
}
