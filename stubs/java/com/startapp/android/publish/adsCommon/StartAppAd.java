// Stand-in for the StartApp SDK (not served; ad services are not rebuilt): an interstitial. It loads, later on the main
// thread, when the SDK has an app id and fails otherwise; show reports displayed, then hidden.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    /** The back hook: this stand-in has no ad to show on back. */
    public static void onBackPressed(Activity activity) {
    }

    public void loadAd(AdEventListener listener) {
        mainHandler.post(() -> {
            ready = StartAppSDK.hasAppId();
            if (ready) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(AdDisplayListener listener) {
        ready = false;
        mainHandler.post(() -> listener.adDisplayed(this));
        mainHandler.post(() -> listener.adHidden(this));
    }
}
