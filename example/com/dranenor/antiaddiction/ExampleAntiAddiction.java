/*
 * Plays the host's part for the anti-addiction module. It initialises the SDK, starts a local back
 * end with a daily allowance, initialises the module on a test activity with a callback that
 * prints each result, and sends a login message for a minor. It then advances the main looper by
 * one heartbeat period and polls until a toast appears, prints the toast and destroys the module.
 */
package com.dranenor.antiaddiction;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fenletix.backend.AntiEndpoints;
import com.fenletix.backend.BackendServer;
import com.gs.sdk.FENLETIX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The host's part: init, then a minor's login result; prints what the module answers and shows. */
@RunWith(RobolectricTestRunner.class)
public class ExampleAntiAddiction {

    @Test
    public void minorLogin() throws Exception {
        FENLETIX.getInstance().init(RuntimeEnvironment.getApplication());
        // Read as seconds, 32 * 60 is 1920, or 32 minutes. Five minutes of play leaves 27, which
        // is under the thirty that the comment below relies on.
        BackendServer.start(18765).part(AntiEndpoints.class).setDailyAllowance(32 * 60);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AntiManager.getInstance().init(activity, new AntiConfig("100001", "200002", "app-key", "", false),
                (code, msg) -> System.out.println("anti result " + code + " " + msg));
        // The extension value is itself a JSON string inside the outer JSON, so it is escaped
        // twice. It marks the user as passed but not adult.
        AntiManager.getInstance().sendLoginMessage("{\"data\":{\"userId\":\"minor-7\",\"extension\":"
                + "\"{\\\"antiAddiction\\\":{\\\"pass\\\":true,\\\"adult\\\":false}}\"}}");

        // five minutes of play: the next heartbeat finds less than thirty minutes left
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AntiHeartbeat.PERIOD_MS));
        // Polls at most 100 rounds of 20 ms, about two seconds, because the reply is produced off
        // the main thread and only shows once the looper is idled.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        AntiManager.getInstance().onDestroy();
    }
}
