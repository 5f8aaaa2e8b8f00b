// Stand-in for ExoPlayer (not served; a renderer is not rebuilt): the media source's event listener.
package com.google.android.exoplayer2.source;

public interface AdaptiveMediaSourceEventListener {
}
