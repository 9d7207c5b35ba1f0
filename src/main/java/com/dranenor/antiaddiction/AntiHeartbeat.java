/*
 * Runs a repeating timer on the main looper. Each tick posts the next tick one period ahead, then
 * sends the whole seconds elapsed since the last counted beat and reacts to the remaining time the
 * server returns. The singleton keeps its state across start, stop and destroy. Start must come
 * first, since it creates the handler and sets the baseline time. A failed or rejected reply moves
 * the baseline back, so the seconds it carried are sent again in the next report.
 */
package com.dranenor.antiaddiction;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a minor's play time: while running it reports the seconds played since the last beat to the
 * anti-addiction server every period, and the server answers the seconds left of the user's daily
 * allowance. At thirty minutes or less it shows the toast (page 2) once; with nothing left it shows
 * the play-time-over page (page 3) and stops.
 */
public class AntiHeartbeat {
    static final String HEARTBEAT_PATH = "/antiAddiction/heartbeat.json";
    /**
     * Five minutes, so with steady replies each report carries about 300 seconds.
     */
    static final long PERIOD_MS = 5 * 60 * 1000L;
    private static final long WARN_SECONDS = 30 * 60;

    private static final AntiHeartbeat INSTANCE = new AntiHeartbeat();

    public static AntiHeartbeat getInstance() {
        return INSTANCE;
    }

    /**
     * Checked before every beat and every reply, so a reply that arrives after stop is ignored by
     * onLeft.
     */
    public boolean isRunning = false;
    private boolean mWarned;
    private long mLastBeat;
    private Handler mHandler;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            heartbeat();
        }
    };

    /** Starts counting from now and beats at once. */
    public void start() {
        // Kept across restarts. Binding it to the main looper makes every tick run on the main
        // thread.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        isRunning = true;
        // Reset so that each start can show the warning once more.
        mWarned = false;
        mLastBeat = SystemClock.elapsedRealtime();
        heartbeat();
    }

    public void stop() {
        isRunning = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mTick);
        }
    }

    /** Ends the heartbeat and lets its handler go; a later start makes a new one. */
    public void destroy() {
        stop();
        mHandler = null;
    }

    /** Beats at once and schedules the next beat a period later. */
    public void heartbeat() {
        if (!isRunning) {
            return;
        }
        // Removing first leaves a single pending tick when heartbeat is called directly while a
        // tick is already queued. Scheduling before the request keeps the period independent of
        // the reply.
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, PERIOD_MS);
        final long seconds = (SystemClock.elapsedRealtime() - mLastBeat) / 1000;
        // Only whole seconds are consumed, so the remainder carries over: 301,500 ms elapsed
        // reports 301 s and leaves 500 ms for the next beat.
        mLastBeat += seconds * 1000;

        AntiManager manager = AntiManager.getInstance();
        Map<String, Object> body = new HashMap<>();
        body.put("appId", manager.getAppId());
        body.put("channelId", manager.getChannelId());
        body.put("userId", manager.getUserId());
        body.put("duration", seconds);
        AntiNetManager.getInstance().requestPost(manager.mActivity, HEARTBEAT_PATH, new HashMap<String, String>(), body,
                new PackNetCallBack() {
                    @Override
                    public void success(JSONObject jsonObject) throws JSONException {
                        // A nonzero return code counts as a failure, which also moves the baseline
                        // back.
                        if (jsonObject.getInt("return_code") != 0) {
                            failed(jsonObject.getInt("return_code"), jsonObject.optString("return_message"));
                            return;
                        }
                        onLeft(jsonObject.getJSONObject("data").getLong("remainingTime"));
                    }

                    @Override
                    public void failed(int code, String msg) {
                        Logger.showLogI("heartbeat failed " + code + " " + msg);
                        // not counted by the server: send these seconds again with the next beat
                        mLastBeat -= seconds * 1000;
                    }
                });
    }

    private void onLeft(long seconds) {
        Logger.showLogD("play time left " + seconds + "s");
        if (!isRunning) {
            return;
        }
        // Zero or less ends play: the heartbeat stops before page 3 is shown, so no further ticks
        // run.
        if (seconds <= 0) {
            stop();
            AntiManager.getInstance().showAntiPage(3);
        } else if (seconds <= WARN_SECONDS && !mWarned) {
            mWarned = true;
            AntiManager.getInstance().showAntiPage(2);
        }
    }
}
