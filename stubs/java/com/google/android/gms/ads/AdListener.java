// Stand-in for the AdMob SDK (not served; ad services are not rebuilt): hears of an ad's load, click and close.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdLoaded() {
    }
}
