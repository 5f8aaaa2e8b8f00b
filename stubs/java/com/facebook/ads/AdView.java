// Stand-in for the Facebook Audience Network SDK (not served; ad services are not rebuilt): a banner, a plain placeholder view. A load
// with a placement id reports loaded later on the main thread; one without fails.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setText("Facebook banner");
        setBackgroundColor(Color.rgb(144, 202, 249));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                adListener.onError(this, new AdError("Invalid placement id"));
            } else {
                adListener.onAdLoaded(this);
            }
        });
    }
}
