// Stand-in for the Cast framework (not served; a device and its framework are not rebuilt): a
// session with a stand-in receiver, reached through its RemoteMediaClient.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
