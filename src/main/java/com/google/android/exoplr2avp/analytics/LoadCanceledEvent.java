/*
 * Bundles the event time, load event info and media load data of a canceled load; invoke hands the
 * three values plus one listener, cast to AnalyticsListener, to a static AnalyticsCollector
 * method.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.source.LoadEventInfo;
import com.google.android.exoplr2avp.source.MediaLoadData;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class LoadCanceledEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    /**
     * Has the same fields as the started and completed load events; only the collector method it
     * calls differs.
     */
    public final MediaLoadData mediaLoadData;

    public LoadCanceledEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$onLoadCanceled$29(this.eventTime, this.loadEventInfo, this.mediaLoadData, (AnalyticsListener) listener);
    }
}
