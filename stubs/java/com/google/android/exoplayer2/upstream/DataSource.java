// Stand-in for ExoPlayer (not served; a renderer is not rebuilt): a data source and its factory.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
