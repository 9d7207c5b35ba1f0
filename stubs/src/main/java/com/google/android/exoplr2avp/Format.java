// Stand-in for the player's track format (com.google.android.exoplr2avp.Format, a renamed ExoPlayer copy):
// an analytics event only carries it to the listener, so it has no members.
package com.google.android.exoplr2avp;

/**
 * ExoPlayer's Format carries fields such as sampleMimeType, bitrate, width and height; none exist
 * here.
 */
public final class Format {
}
