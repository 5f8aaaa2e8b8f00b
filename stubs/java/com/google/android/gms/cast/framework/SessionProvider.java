// Stand-in for the Cast framework (not served; a device and its framework are not rebuilt): a provider of extra sessions.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
