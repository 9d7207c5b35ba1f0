/*
 * Records a completed load as its event time, load event info and media load data, so a listener
 * set can deliver it later by calling invoke once per listener.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.source.LoadEventInfo;
import com.google.android.exoplr2avp.source.MediaLoadData;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class LoadCompletedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public LoadCompletedEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object listener) {
        // The fields are final, so every invoke sends the values given to the constructor,
        // whichever listener it runs for.
        AnalyticsCollector._lambda$onLoadCompleted$28(this.eventTime, this.loadEventInfo, this.mediaLoadData, (AnalyticsListener) listener);
    }
}
