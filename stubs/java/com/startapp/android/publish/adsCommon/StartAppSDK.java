// Stand-in for the StartApp SDK (not served; ad services are not rebuilt): keeps the app id it was started with.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    static String appId;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    /** Whether ads can load: the SDK was started with an app id. */
    public static boolean hasAppId() {
        return appId != null && !appId.isEmpty();
    }
}
