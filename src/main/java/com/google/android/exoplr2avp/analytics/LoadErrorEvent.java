/*
 * Captures a failed load: event time, load event info, media load data, the IOException and
 * whether the load was canceled; invoke forwards all five with the listener to a static
 * AnalyticsCollector method.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.source.LoadEventInfo;
import com.google.android.exoplr2avp.source.MediaLoadData;
import com.google.android.exoplr2avp.util.ListenerSet;

import java.io.IOException;

public final class LoadErrorEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    /**
     * The exception is stored, not thrown, so delivering this event does not raise it here.
     */
    public final IOException error;
    /**
     * Passed through as given; this class does not derive it from the error.
     */
    public final boolean wasCanceled;

    public LoadErrorEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$onLoadError$30(this.eventTime, this.loadEventInfo, this.mediaLoadData, this.error, this.wasCanceled, (AnalyticsListener) listener);
    }
}
