package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.metadata.Metadata;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Stores the metadata reference without inspecting it; whatever it holds is passed on untouched to
 * every listener.
 */
public final class MetadataEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final Metadata f$1;

    public MetadataEvent(AnalyticsListener.EventTime eventTime, Metadata metadata) {
        this.f$0 = eventTime;
        this.f$1 = metadata;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onMetadata$4(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
