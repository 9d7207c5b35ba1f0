package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.ExoPlaybackException;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Holds the exception object itself; it is not thrown here, only handed to each listener with the
 * event time.
 */
public final class PlayerErrorEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final ExoPlaybackException f$1;

    public PlayerErrorEvent(AnalyticsListener.EventTime eventTime, ExoPlaybackException exoPlaybackException) {
        this.f$0 = eventTime;
        this.f$1 = exoPlaybackException;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onPlayerError$45(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
