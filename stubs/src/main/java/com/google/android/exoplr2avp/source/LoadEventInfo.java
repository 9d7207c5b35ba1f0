// Stand-in for the player's load event info (com.google.android.exoplr2avp.source.LoadEventInfo, a renamed ExoPlayer copy):
// an analytics event only carries it to the listener, so it has no members.
package com.google.android.exoplr2avp.source;

/**
 * ExoPlayer's LoadEventInfo holds the data spec, uri, response headers and load timings; none
 * exist here.
 */
public final class LoadEventInfo {
}
