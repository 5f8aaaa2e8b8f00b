// Stand-in for the Facebook Audience Network SDK (not served; ad services are not rebuilt): hears of an ad's load, error and click.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
