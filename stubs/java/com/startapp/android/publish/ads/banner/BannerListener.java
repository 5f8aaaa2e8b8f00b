// Stand-in for the StartApp SDK (not served; ad services are not rebuilt): hears of a banner's load and click.
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onClick(View view);
}
