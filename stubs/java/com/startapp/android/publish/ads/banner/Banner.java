// Stand-in for the StartApp SDK (not served; ad services are not rebuilt): a banner, a plain placeholder view that loads
// itself, later on the main thread, when the SDK has an app id and fails otherwise.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends TextView {
    private BannerListener bannerListener;

    public Banner(Activity activity) {
        super(activity);
        setText("StartApp banner");
        setBackgroundColor(Color.rgb(165, 214, 167));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (StartAppSDK.hasAppId()) {
                bannerListener.onReceiveAd(this);
            } else {
                bannerListener.onFailedToReceiveAd(this);
            }
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
