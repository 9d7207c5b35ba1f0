/*
 * Builds a listener that prints two kinds of player analytics event, then invokes two prepared
 * events on it in order. The first is a playback state change to 3 at 1200 ms and the second a
 * bandwidth sample at 1500 ms. Each event object holds its own arguments and calls the matching
 * listener method from invoke.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

import org.junit.Test;

/** Dispatches two player events to a listener that prints them: mvn -q test -Dtest=ExamplePlayerEvents */
public class ExamplePlayerEvents {

    @Test
    public void dispatch() {
        AnalyticsListener printer = new AnalyticsListener() {
            @Override
            public void onPlaybackStateChanged(EventTime eventTime, int state) {
                System.out.println("at " + eventTime.realtimeMs + " ms: playback state " + state);
            }

            @Override
            public void onBandwidthSample(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
                System.out.println("at " + eventTime.realtimeMs + " ms: " + totalBytesLoaded + " bytes in "
                        + totalLoadTimeMs + " ms, estimate " + bitrateEstimate + " bit/s");
            }
        };
        // The bitrate estimate follows from the sample itself: 524288 bytes × 8 = 4194304 bits,
        // and 4194304 / 0.48 s ≈ 8738133 bit/s.
        ListenerSet.Event[] events = {
                new PlaybackStateChangedEvent(new AnalyticsListener.EventTime(1200L), 3),
                new BandwidthSampleEvent(new AnalyticsListener.EventTime(1500L), 480, 524288L, 8_738_133L),
        };
        for (ListenerSet.Event event : events) {
            event.invoke(printer);
        }
    }
}
