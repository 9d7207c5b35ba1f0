/*
 * Carries one bandwidth sample, made of total load time, total bytes loaded and a bitrate
 * estimate, with the event time; invoke forwards all four values to a static AnalyticsCollector
 * method.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

public final class BandwidthSampleEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    /**
     * Load time is an int while the byte total and bitrate estimate are longs; all are passed
     * through unchanged, with no rate computed here.
     */
    public final int totalLoadTimeMs;
    public final long totalBytesLoaded;
    public final long bitrateEstimate;

    public BandwidthSampleEvent(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        this.eventTime = eventTime;
        this.totalLoadTimeMs = totalLoadTimeMs;
        this.totalBytesLoaded = totalBytesLoaded;
        this.bitrateEstimate = bitrateEstimate;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$onBandwidthSample$49(this.eventTime, this.totalLoadTimeMs, this.totalBytesLoaded, this.bitrateEstimate, (AnalyticsListener) listener);
    }
}
