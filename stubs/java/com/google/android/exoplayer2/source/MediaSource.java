// Stand-in for ExoPlayer (not served; a renderer is not rebuilt): a media source.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
