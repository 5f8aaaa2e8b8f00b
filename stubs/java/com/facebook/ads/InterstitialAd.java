// Stand-in for the Facebook Audience Network SDK (not served; ad services are not rebuilt): an interstitial. A load with a placement id
// reports loaded later on the main thread, one without fails; show reports displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            loaded = placementId != null && !placementId.isEmpty();
            if (loaded) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, new AdError("Invalid placement id"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows and returns true even when not loaded; the real SDK returns false then.
     */
    public boolean show() {
        loaded = false;
        mainHandler.post(() -> adListener.onInterstitialDisplayed(this));
        mainHandler.post(() -> adListener.onInterstitialDismissed(this));
        return true;
    }
}
