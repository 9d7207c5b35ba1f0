package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * The int reason is forwarded as is; no mapping or validation happens between constructor and
 * listener.
 */
public final class PositionDiscontinuityEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final int f$1;

    public PositionDiscontinuityEvent(AnalyticsListener.EventTime eventTime, int reason) {
        this.f$0 = eventTime;
        this.f$1 = reason;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onPositionDiscontinuity$46(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
