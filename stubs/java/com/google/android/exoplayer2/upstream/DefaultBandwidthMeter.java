// Stand-in for ExoPlayer (not served; a renderer is not rebuilt): the default bandwidth meter.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
