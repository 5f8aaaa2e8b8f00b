// Stand-in for the Cast framework (not served; a device and its framework are not rebuilt): the shared context. Its options come,
// once, from the OptionsProvider class that the manifest names.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;

public class CastContext {
    private static final String OPTIONS_PROVIDER = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static CastContext sharedInstance;
    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            try {
                String provider = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString(OPTIONS_PROVIDER);
                OptionsProvider options = (OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance();
                sharedInstance = new CastContext(options.getCastOptions(context.getApplicationContext()));
            } catch (Exception e) {
                throw new IllegalStateException("No usable " + OPTIONS_PROVIDER + " in the manifest", e);
            }
        }
        return sharedInstance;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
