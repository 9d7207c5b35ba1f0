/*
 * Holds only an event time for a DRM keys loaded notice; invoke passes that time and the listener,
 * cast to AnalyticsListener, to AnalyticsCollector.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

public final class DrmKeysLoadedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;

    public DrmKeysLoadedEvent(AnalyticsListener.EventTime eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$onDrmKeysLoaded$51(this.eventTime, (AnalyticsListener) listener);
    }
}
