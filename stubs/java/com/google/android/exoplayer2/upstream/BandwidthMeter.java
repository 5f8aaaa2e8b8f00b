// Stand-in for ExoPlayer (not served; a renderer is not rebuilt): the bandwidth meter.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
