// Stand-in for ExoPlayer 2 (not served here): a player that decodes nothing; it keeps the prepared source's URI,
// the play-when-ready flag and whether it was released, so callers and tests can read them.
package com.google.android.exoplayer2;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private boolean released;

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    /** The URI of the source given to prepare, or null before that. */
    public Uri getMediaUri() {
        return mediaSource == null ? null : mediaSource.getUri();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void release() {
        playWhenReady = false;
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
