// Stand-in for the player's media load data (com.google.android.exoplr2avp.source.MediaLoadData, a renamed ExoPlayer copy):
// an analytics event only carries it to the listener, so it has no members.
package com.google.android.exoplr2avp.source;

/**
 * ExoPlayer's MediaLoadData holds the data type, track type, track format and media time range;
 * none exist here.
 */
public final class MediaLoadData {
}
