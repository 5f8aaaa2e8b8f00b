// Stand-in for ExoPlayer (not served; a renderer is not rebuilt): the HLS source: its playlist uri and
// the data source factory that fetches it.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource implements MediaSource {
    /**
     * These fields are public only in this stub.
     */
    public final Uri uri;
    public final DataSource.Factory dataSourceFactory;

    public HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          AdaptiveMediaSourceEventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
