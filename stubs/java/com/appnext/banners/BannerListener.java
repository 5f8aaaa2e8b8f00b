// Stand-in for the Appnext SDK (not served; ad services are not rebuilt): hears of a banner's failure.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void onError(AppnextError appnextError) {
    }
}
