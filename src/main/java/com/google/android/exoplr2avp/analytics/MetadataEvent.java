/*
 * Wraps a Metadata object and its event time in an event; invoke passes both, with the listener
 * cast to AnalyticsListener, to a static AnalyticsCollector method.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.metadata.Metadata;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class MetadataEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Metadata metadata;

    public MetadataEvent(AnalyticsListener.EventTime eventTime, Metadata metadata) {
        this.eventTime = eventTime;
        this.metadata = metadata;
    }

    @Override
    public final void invoke(Object listener) {
        // The same Metadata reference reaches every listener this event is invoked on.
        AnalyticsCollector._lambda$onMetadata$4(this.eventTime, this.metadata, (AnalyticsListener) listener);
    }
}
