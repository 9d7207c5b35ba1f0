/*
 * Stores an int playback state and its event time; invoke forwards them to a static
 * AnalyticsCollector method for one listener.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

public final class PlaybackStateChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    /**
     * Passed through unchecked, so any int given to the constructor reaches the listener.
     */
    public final int state;

    public PlaybackStateChangedEvent(AnalyticsListener.EventTime eventTime, int state) {
        this.eventTime = eventTime;
        this.state = state;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$onPlaybackStateChanged$39(this.eventTime, this.state, (AnalyticsListener) listener);
    }
}
