// Stand-in for the Cast framework (not served; a device and its framework are not rebuilt): a session with a receiver.
package com.google.android.gms.cast.framework;

public abstract class Session {
    boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
