/*
 * Carries just the event time of a DRM keys removed notice, so a listener set can replay it to
 * each AnalyticsListener through invoke.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

public final class DrmKeysRemovedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;

    public DrmKeysRemovedEvent(AnalyticsListener.EventTime eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$onDrmKeysRemoved$54(this.eventTime, (AnalyticsListener) listener);
    }
}
