// Stand-in for ExoPlayer (not served; a renderer is not rebuilt): a player that keeps its source and
// play state and renders nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    private boolean playWhenReady;
    private MediaSource mediaSource;
    private boolean released;

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void release() {
        released = true;
    }

    /**
     * No ExoPlayer counterpart; tells whether release was called.
     */
    public boolean isReleased() {
        return released;
    }
}
