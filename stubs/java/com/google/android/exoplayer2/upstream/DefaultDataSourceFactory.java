// Stand-in for ExoPlayer (not served; a renderer is not rebuilt): the data source factory, with the
// user agent its requests send.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    /**
     * Stub-only public field.
     */
    public final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this.userAgent = userAgent;
    }
}
