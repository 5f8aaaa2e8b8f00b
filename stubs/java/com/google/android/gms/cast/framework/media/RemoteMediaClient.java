// Stand-in for the Cast framework (not served; a device and its framework are not rebuilt): the receiver's media: what it was given
// to load and whether it plays.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;

public class RemoteMediaClient {
    private MediaInfo mediaInfo;
    private boolean playing;

    /**
     * Void here; Cast's load returns a PendingResult.
     */
    public void load(MediaInfo mediaInfo, MediaLoadOptions options) {
        this.mediaInfo = mediaInfo;
        playing = options.getAutoplay();
    }

    public void play() {
        playing = true;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public boolean isPlaying() {
        return playing;
    }
}
