// Stand-in for the player's media item (com.google.android.exoplr2avp.MediaItem, a renamed ExoPlayer copy):
// an analytics event only carries it to the listener, so it has no members.
package com.google.android.exoplr2avp;

/**
 * ExoPlayer's MediaItem holds a mediaId and playback configuration; none exist here.
 */
public final class MediaItem {
}
