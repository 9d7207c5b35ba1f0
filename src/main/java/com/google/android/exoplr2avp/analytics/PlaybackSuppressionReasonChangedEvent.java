/*
 * Records a playback suppression reason code and its event time, and replays them to each listener
 * by calling a static AnalyticsCollector method from invoke.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

public final class PlaybackSuppressionReasonChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int reason;

    public PlaybackSuppressionReasonChangedEvent(AnalyticsListener.EventTime eventTime, int reason) {
        this.eventTime = eventTime;
        this.reason = reason;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$onPlaybackSuppressionReasonChanged$41(this.eventTime, this.reason, (AnalyticsListener) listener);
    }
}
