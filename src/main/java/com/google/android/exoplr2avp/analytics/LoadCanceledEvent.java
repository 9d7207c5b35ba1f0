package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.source.LoadEventInfo;
import com.google.android.exoplr2avp.source.MediaLoadData;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Pairs load event info with media load data; both are forwarded in that order, matching the other
 * load events' field layout.
 */
public final class LoadCanceledEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final LoadEventInfo f$1;
    public final MediaLoadData f$2;

    public LoadCanceledEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.f$0 = eventTime;
        this.f$1 = loadEventInfo;
        this.f$2 = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onLoadCanceled$29(this.f$0, this.f$1, this.f$2, (AnalyticsListener) obj);
    }
}
