package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Holds one bandwidth sample fixed at construction; load time, bytes loaded and bitrate estimate
 * are forwarded in that order.
 */
public final class BandwidthSampleEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final int f$1;
    public final long f$2;
    public final long f$3;

    public BandwidthSampleEvent(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        this.f$0 = eventTime;
        this.f$1 = totalLoadTimeMs;
        this.f$2 = totalBytesLoaded;
        this.f$3 = bitrateEstimate;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onBandwidthSample$49(this.f$0, this.f$1, this.f$2, this.f$3, (AnalyticsListener) obj);
    }
}
