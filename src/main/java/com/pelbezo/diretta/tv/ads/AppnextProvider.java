/*
 * Wraps Appnext banners and interstitials behind AdProvider and maps Appnext callbacks to
 * AdStateListener events. Appnext's own Interstitial class is imported under that name, so the
 * app's Interstitial is written with its full package name.
 */
package com.pelbezo.diretta.tv.ads;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class AppnextProvider extends AdProvider {
    private Interstitial interstitialAd;

    @Override
    public View createBanner(Activity activity, String placementId) {
        BannerView appnextBanner = new BannerView(activity);
        appnextBanner.setPlacementId(placementId);
        appnextBanner.setBannerSize(BannerSize.BANNER);
        appnextBanner.loadAd(new BannerAdRequest());
        appnextBanner.setBannerListener(new BannerListener() {
            @Override
            public void onError(AppnextError appnextError) {
                super.onError(appnextError);

                listener.onBannerFailed();
            }
        });
        return appnextBanner;
    }

    @Override
    public void loadInterstitial(Activity activity, final com.pelbezo.diretta.tv.panel.Interstitial interstitial) {
        // The callbacks capture the app interstitial passed in, so each event names the entry that
        // BaseAdActivity keeps in its list.
        interstitialAd = new Interstitial(activity, interstitial.getPlacementId());
        interstitialAd.loadAd();
        interstitialAd.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                listener.onFailed(interstitial);
            }
        });
        interstitialAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                listener.onClosed(interstitial);
            }
        });
        interstitialAd.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                listener.onClicked(interstitial);
            }
        });

        interstitialAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s) {
                listener.onLoaded(interstitial);
            }
        });
    }


    @Override
    public void showInterstitial(com.pelbezo.diretta.tv.panel.Interstitial interstitial) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.showAd();
            listener.onShowed(interstitial);
        } else {
            listener.onTimedOut(interstitial);
        }
    }
}
