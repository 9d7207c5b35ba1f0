// Stand-in for the player's timed metadata (com.google.android.exoplr2avp.metadata.Metadata, a renamed ExoPlayer copy):
// an analytics event only carries it to the listener, so it has no members.
package com.google.android.exoplr2avp.metadata;

/**
 * ExoPlayer's Metadata holds a list of entries; none exist here.
 */
public final class Metadata {
}
