/*
 * Holds only the event time of a seek start; invoke forwards it with the listener, cast to
 * AnalyticsListener, to a static AnalyticsCollector method.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

public final class SeekStartedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;

    public SeekStartedEvent(AnalyticsListener.EventTime eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$notifySeekStarted$3(this.eventTime, (AnalyticsListener) listener);
    }
}
