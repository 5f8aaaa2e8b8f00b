/*
 * Wraps Facebook Audience Network banners and interstitials behind AdProvider. Unlike the other
 * wrappers, it attaches the listener before loadAd, and the shown event comes from the SDK's
 * display callback rather than from showInterstitial.
 */
package com.pelbezo.diretta.tv.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pelbezo.diretta.tv.panel.Interstitial;

public class FacebookProvider extends AdProvider {
    private InterstitialAd interstitialAd;


    @Override
    public View createBanner(Activity activity, String placementId) {
        // A 50dp-high banner that starts loading at once. Only errors are passed on: the message
        // is logged, then onBannerFailed is reported.
        final AdView facebookAdView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        facebookAdView.loadAd();
        facebookAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("ERROR FACEBOOK BANNER", "Error " + adError.getErrorMessage());
                listener.onBannerFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        return facebookAdView;
    }

    @Override
    public void loadInterstitial(Activity activity, final Interstitial interstitial) {
        interstitialAd = new InterstitialAd(activity, interstitial.getPlacementId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // SHOWED is set from here, so BaseAdActivity's reload after SHOWED waits until the
                // SDK has displayed the ad.
                listener.onShowed(interstitial);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                listener.onClosed(interstitial);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onFailed(interstitial);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onLoaded(interstitial);
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onClicked(interstitial);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();

    }


    @Override
    public void showInterstitial(Interstitial interstitial) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            listener.onTimedOut(interstitial);
        }

    }
}
