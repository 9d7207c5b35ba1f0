package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Stores the event time and a playout start time; both are final, so every listener sees the same
 * pair.
 */
public final class AudioPositionAdvancingEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final long f$1;

    public AudioPositionAdvancingEvent(AnalyticsListener.EventTime eventTime, long playoutStartTimeMs) {
        this.f$0 = eventTime;
        this.f$1 = playoutStartTimeMs;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onAudioPositionAdvancing$8(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
