// Stand-in for the Appnext SDK (not served; ad services are not rebuilt): an interstitial. A load with a placement id
// reports loaded later on the main thread, one without fails; show reports closed.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private OnAdError onAdError;
    private OnAdClosed onAdClosed;
    private OnAdLoaded onAdLoaded;
    private boolean loaded;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public void setOnAdClickedCallback(OnAdClicked onAdClicked) {
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            loaded = placementId != null && !placementId.isEmpty();
            if (loaded) {
                onAdLoaded.adLoaded(placementId);
            } else {
                onAdError.adError("Invalid placement id");
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Only posts the closed callback; the real SDK shows the ad first.
     */
    public void showAd() {
        loaded = false;
        mainHandler.post(() -> onAdClosed.onAdClosed());
    }
}
