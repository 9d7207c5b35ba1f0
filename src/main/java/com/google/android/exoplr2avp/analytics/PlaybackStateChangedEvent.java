package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Captures the event time and new state once, so every listener notified gets identical,
 * unchanging values.
 */
public final class PlaybackStateChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final int f$1;

    public PlaybackStateChangedEvent(AnalyticsListener.EventTime eventTime, int state) {
        this.f$0 = eventTime;
        this.f$1 = state;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onPlaybackStateChanged$39(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
