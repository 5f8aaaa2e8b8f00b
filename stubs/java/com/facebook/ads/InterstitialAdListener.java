// Stand-in for the Facebook Audience Network SDK (not served; ad services are not rebuilt): also hears of an interstitial's display and dismissal.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
