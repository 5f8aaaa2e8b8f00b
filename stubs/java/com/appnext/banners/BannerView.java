// Stand-in for the Appnext SDK (not served; ad services are not rebuilt): a banner, a plain placeholder view. A load
// without a placement id reports an error later on the main thread.
package com.appnext.banners;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.appnext.core.AppnextError;

public class BannerView extends TextView {
    private String placementId;
    private BannerListener bannerListener = new BannerListener();

    public BannerView(Context context) {
        super(context);
        setText("Appnext banner");
        setBackgroundColor(Color.rgb(206, 147, 216));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize bannerSize) {
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * Given a placement id, this stub reports nothing, unlike the real SDK.
     */
    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                bannerListener.onError(new AppnextError("Invalid placement id"));
            }
        });
    }
}
