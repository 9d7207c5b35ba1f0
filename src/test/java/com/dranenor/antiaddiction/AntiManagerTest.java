/*
 * Robolectric tests for AntiManager against a local backend, driven through sendLoginMessage,
 * sendPayMessage and lifecycle calls. The init callback splits outcomes: code 4000 messages go to
 * events and all others go to results as "code message", while FENLETIX host successes land in
 * hostResults. Timing is driven through the main looper: await polls for network replies, and
 * advance moves the scheduler clock for heartbeats, countdowns and delayed results. The heartbeat
 * tests expect a single warning toast once 30 minutes or less remain, and an exit dialog at zero.
 */
package com.dranenor.antiaddiction;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.fenletix.backend.AntiEndpoints;
import com.fenletix.backend.BackendServer;
import com.gs.sdk.FENLETIX;
import com.gs.sdk.base.ISDKListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AntiManagerTest {
    private final List<String> results = new ArrayList<>();
    private final List<String> hostResults = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final AntiManager anti = AntiManager.getInstance();
    private Activity activity;
    private AntiEndpoints server;

    @Before
    public void setUp() throws Exception {
        FENLETIX.getInstance().init(RuntimeEnvironment.getApplication());
        FENLETIX.getInstance().setSDKListener(new ISDKListener() {
            public void onSuccess(int code, String flag, Object obj) {
                hostResults.add(code + " " + flag);
            }

            public void onFaile(int code, String flag, String msg) {
            }
        });
        // The same port appears in the AntiConfig base url below, so the two must change together.
        server = BackendServer.start(18765).part(AntiEndpoints.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        anti.init(activity, new AntiConfig("100001", "200002", "test-app-key", "http://127.0.0.1:18765", false),
                (code, msg) -> {
                    (code == 4000 ? events : results).add(code == 4000 ? msg : code + " " + msg);
                });
    }

    private static String login(String userId, String antiAddiction) {
        // The extension is itself JSON carried as a quoted string inside data, and a null
        // antiAddiction becomes an empty object.
        String extension = antiAddiction == null ? "{}" : "{\"antiAddiction\":" + antiAddiction + "}";
        return "{\"data\":{\"userId\":\"" + userId + "\",\"extension\":" + JSONObject.quote(extension) + "}}";
    }

    /** Lets network replies reach the main looper until done holds (bounded). */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 20 ms, about two seconds. Returning the final state lets
        // assertFalse(await(...)) show that nothing arrived within that time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    private static void advance(long millis) {
        // idleFor moves the looper's clock and runs the tasks that fall due, so delays and periods
        // pass without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String string(String name) {
        return ResUtils.getString(activity, name);
    }

    @Test
    public void loginWithoutBlockGivesAntiOver() throws Exception {
        anti.sendLoginMessage(login("adult-1", null));
        anti.sendLoginMessage(login("adult-1", "{\"pass\":true,\"adult\":true}"));
        anti.sendLoginMessage("{not json");
        // Missing anti-addiction data, a passed adult and unparsable text all end the check at
        // once with 1000, and none of them starts a heartbeat.
        assertEquals(Arrays.asList("1000 anti over", "1000 anti over", "1000 anti over"), results);
        assertFalse(AntiHeartbeat.getInstance().isRunning);
        assertFalse(hostResults.contains("65 method_antiaddiction_show"));
        JSONObject event = new JSONObject(events.get(0));
        assertEquals("event_law_addiction_api_call", event.getString("eventName"));
        assertEquals("base", event.getString("type"));
        assertEquals("0", event.getString("roleId"));
    }

    private void blockingPage(int strategy, Class<?> page, String text, String result) {
        // strategy picks the blocking page: 1 expects AntiBigDialog and an account switch, while 2
        // expects AntiSmallDialog and a logout.
        anti.sendLoginMessage(login("minor-blocked", "{\"pass\":false,\"adult\":false,\"strategy\":" + strategy + "}"));
        shadowOf(getMainLooper()).idle();
        assertTrue(hostResults.contains("65 method_antiaddiction_show"));
        BaseSdkDialog dialog = (BaseSdkDialog) ShadowDialog.getLatestDialog();
        assertEquals(page, dialog.getClass());
        assertTrue(dialog.getContentText().getText().toString().contains(string(text)));
        // Nothing is reported while the page is up; the result arrives only after the sure button
        // is clicked and a delay of at most 300 ms.
        assertTrue(results.isEmpty());
        dialog.getSureButton().performClick();
        advance(300);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(result), results);
    }

    @Test
    public void minorPageSwitchesAccount() {
        blockingPage(1, AntiBigDialog.class, "anti_page_content_login_big_middle_tips_text", "1003 switch account");
    }

    @Test
    public void underEighteenPageLogsOut() {
        blockingPage(2, AntiSmallDialog.class, "anti_page_time_not_open_child_text", "1003 logout");
    }

    @Test
    public void heartbeatWarnsOnceAtThirtyMinutesLeft() throws Exception {
        server.setDailyAllowance(35 * 60);
        anti.sendLoginMessage(login("minor-warn", "{\"pass\":true,\"adult\":false}"));
        assertEquals(Arrays.asList("1000 anti over"), results);
        assertTrue(AntiHeartbeat.getInstance().isRunning);
        // With 35 minutes left, the login beat gives no toast, and await waits out its whole bound
        // to show this.
        assertFalse(await(() -> ShadowToast.shownToastCount() > 0)); // 35 minutes left

        // The inline comments count each period as five minutes off the allowance, so one period
        // reaches 30 minutes and the warning.
        advance(AntiHeartbeat.PERIOD_MS); // 30 minutes left
        assertTrue(await(() -> ShadowToast.shownToastCount() > 0));
        assertEquals(string("anti_page_time_has_thirty_minute"), ShadowToast.getTextOfLatestToast());
        assertTrue(hostResults.contains("65 method_antiaddiction_show"));

        advance(AntiHeartbeat.PERIOD_MS); // 25 minutes left: no second toast
        // At 25 minutes the warning is not repeated.
        assertFalse(await(() -> ShadowToast.shownToastCount() > 1));
        anti.stopAnti("minor-warn");
        assertFalse(AntiHeartbeat.getInstance().isRunning);
    }

    @Test
    public void playTimeOverCountsDownToExit() throws Exception {
        server.setDailyAllowance(5 * 60);
        anti.sendLoginMessage(login("minor-exit", "{\"pass\":true,\"adult\":false}"));
        // Five minutes left is already under 30, so the login beat itself shows the warning toast.
        assertTrue(await(() -> ShadowToast.shownToastCount() == 1)); // 5 minutes left

        advance(AntiHeartbeat.PERIOD_MS); // nothing left
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AntiSmallDialog));
        assertFalse(AntiHeartbeat.getInstance().isRunning);
        AntiSmallDialog dialog = (AntiSmallDialog) ShadowDialog.getLatestDialog();
        String exit = string("anti_page_content_login_small_button_text");
        assertEquals(exit, dialog.getSureButton().getText().toString());
        assertTrue(dialog.getContentText().getText().toString().contains(string("anti_page_time_dead_line")));
        // One second into the countdown the button reads "(10s)". Ten more seconds close the
        // dialog, and 300 ms later exitGame is reported after the earlier anti over.
        advance(1000);
        assertEquals(exit + "(10s)", dialog.getSureButton().getText().toString());
        advance(10_000);
        assertFalse(dialog.isShowing());
        advance(300);
        assertEquals(Arrays.asList("1000 anti over", "1002 exitGame"), results);
    }

    @Test
    public void resumeBeatsAtOnceAndDestroyStops() throws Exception {
        server.setDailyAllowance(30 * 60 + 100);
        anti.sendLoginMessage(login("minor-resume", "{\"pass\":true,\"adult\":false}"));
        assertFalse(await(() -> ShadowToast.shownToastCount() > 0));
        // 150 s is shorter than a period, so only onResume can trigger a beat here. 30 minutes
        // plus 100 s, minus 150 s, leaves 30 minutes minus 50 s, which is inside the warning
        // range.
        advance(150_000); // less than a period: no beat yet
        anti.onPause();
        anti.onResume(); // beats the 150 s at once
        assertTrue(await(() -> ShadowToast.shownToastCount() > 0));
        anti.onDestroy();
        assertFalse(AntiHeartbeat.getInstance().isRunning);
    }

    @Test
    public void payTipsShowMatchingText() {
        String[] tips = {"anti_pay_below_eight_tips", "anti_pay_below_sixteen_tips", "anti_pay_below_eighteen_tips"};
        // Pay types 1 to 3 index into tips, and each dialog closes right on click without the
        // clock being advanced.
        for (int type = 1; type <= 3; type++) {
            anti.sendPayMessage(type);
            AntiSmallDialog dialog = (AntiSmallDialog) ShadowDialog.getLatestDialog();
            assertEquals(string(tips[type - 1]), dialog.getContentText().getText().toString());
            assertEquals(string("anti_page_content_title_tips_text"), dialog.getmSubTitleText().getText().toString());
            dialog.getSureButton().performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
