package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * The reason is a plain int with no range check here; whatever value is given reaches every
 * listener.
 */
public final class PlaybackSuppressionReasonChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final int f$1;

    public PlaybackSuppressionReasonChangedEvent(AnalyticsListener.EventTime eventTime, int reason) {
        this.f$0 = eventTime;
        this.f$1 = reason;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onPlaybackSuppressionReasonChanged$41(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
