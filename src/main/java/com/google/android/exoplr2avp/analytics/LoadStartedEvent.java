/*
 * Holds a started load's event time, load event info and media load data, and replays them to each
 * listener through invoke.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.source.LoadEventInfo;
import com.google.android.exoplr2avp.source.MediaLoadData;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class LoadStartedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public LoadStartedEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object listener) {
        // The cast requires an AnalyticsListener; any other object throws ClassCastException
        // before the collector method runs.
        AnalyticsCollector._lambda$onLoadStarted$27(this.eventTime, this.loadEventInfo, this.mediaLoadData, (AnalyticsListener) listener);
    }
}
