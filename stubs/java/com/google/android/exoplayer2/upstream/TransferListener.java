// Stand-in for ExoPlayer (not served; a renderer is not rebuilt): the transfer listener.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
