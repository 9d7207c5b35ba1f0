/*
 * Captures an int discontinuity reason and its event time, forwarding both through invoke to a
 * static AnalyticsCollector method for each listener.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

public final class PositionDiscontinuityEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int reason;

    public PositionDiscontinuityEvent(AnalyticsListener.EventTime eventTime, int reason) {
        this.eventTime = eventTime;
        this.reason = reason;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$onPositionDiscontinuity$46(this.eventTime, this.reason, (AnalyticsListener) listener);
    }
}
