// Stand-in for the AdMob SDK (not served; ad services are not rebuilt): an interstitial. A load with an ad unit id
// reports loaded later on the main thread, one without fails as invalid; show reports closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reports closed even when nothing loaded; AdMob shows nothing then.
     */
    public void show() {
        loaded = false;
        mainHandler.post(() -> adListener.onAdClosed());
    }
}
