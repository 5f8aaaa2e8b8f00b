// Stand-in for ExoPlayer (not served; a renderer is not rebuilt): adaptive track selection.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection {
    public static final class Factory {
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
