/*
 * Wraps AdMob banners and interstitials behind AdProvider and turns AdMob listener events into
 * AdStateListener calls for the interstitial that was loaded. It holds one InterstitialAd at a
 * time, so loadInterstitial must run before showInterstitial has anything to show.
 */
package com.pelbezo.diretta.tv.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pelbezo.diretta.tv.panel.Interstitial;

public class AdMobProvider extends AdProvider {
    private InterstitialAd interstitialAd;

    @Override
    public View createBanner(Activity activity, String placementId) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(placementId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                listener.onBannerFailed();
            }
        });
        return adView;
    }

    @Override
    public void loadInterstitial(Activity activity, final Interstitial interstitial) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(interstitial.getPlacementId());
        AdRequest request = new AdRequest.Builder()
                .build();

        interstitialAd.loadAd(request);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                listener.onFailed(interstitial);
            }

            @Override
            public void onAdClosed() {
                listener.onClosed(interstitial);
            }

            @Override
            public void onAdClicked() {
                listener.onClicked(interstitial);
            }

            @Override
            public void onAdLoaded() {
                listener.onLoaded(interstitial);
            }
        });
    }

    @Override
    public void showInterstitial(Interstitial interstitial) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            listener.onShowed(interstitial);
        } else {
            listener.onTimedOut(interstitial);
        }

    }
}
