/*
 * Records the event time and a playout start time in milliseconds, and replays them to each
 * listener through invoke.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

public final class AudioPositionAdvancingEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    /**
     * Stored as a long millisecond value and passed to the collector method as is, with no unit
     * conversion here.
     */
    public final long playoutStartTimeMs;

    public AudioPositionAdvancingEvent(AnalyticsListener.EventTime eventTime, long playoutStartTimeMs) {
        this.eventTime = eventTime;
        this.playoutStartTimeMs = playoutStartTimeMs;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$onAudioPositionAdvancing$8(this.eventTime, this.playoutStartTimeMs, (AnalyticsListener) listener);
    }
}
