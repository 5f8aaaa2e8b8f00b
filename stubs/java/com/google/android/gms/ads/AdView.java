// Stand-in for the AdMob SDK (not served; ad services are not rebuilt): a banner, a plain placeholder view. A load
// with an ad unit id reports loaded later on the main thread; one without fails as invalid.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public final class AdView extends TextView {
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
        setText("AdMob banner");
        setBackgroundColor(Color.rgb(255, 224, 130));
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A missing ad unit id gives a failure callback here; AdMob itself throws.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                adListener.onAdLoaded();
            }
        });
    }
}
