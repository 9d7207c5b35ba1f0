/*
 * Holds an ExoPlaybackException and the event time of a player error; invoke delivers both to one
 * listener through a static AnalyticsCollector method.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.ExoPlaybackException;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class PlayerErrorEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    /**
     * Stored for delivery only; nothing here throws it, so invoking the event does not raise the
     * error.
     */
    public final ExoPlaybackException exoPlaybackException;

    public PlayerErrorEvent(AnalyticsListener.EventTime eventTime, ExoPlaybackException exoPlaybackException) {
        this.eventTime = eventTime;
        this.exoPlaybackException = exoPlaybackException;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$onPlayerError$45(this.eventTime, this.exoPlaybackException, (AnalyticsListener) listener);
    }
}
