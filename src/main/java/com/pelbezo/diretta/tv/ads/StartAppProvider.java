/*
 * Wraps StartApp banners and interstitials behind AdProvider. Each load first initialises the
 * StartApp SDK with the given placement id and disables its splash. Loading reports only loaded or
 * failed. The shown, closed, clicked and not-displayed events come from the listener passed to
 * showAd, so they start only once showInterstitial runs.
 */
package com.pelbezo.diretta.tv.ads;

import android.app.Activity;
import android.view.View;

import com.pelbezo.diretta.tv.panel.Interstitial;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppProvider extends AdProvider {

    private StartAppAd interstitialAd;

    @Override
    public View createBanner(Activity activity, String placementId) {
        // The banner gets its id only through this SDK init, since the Banner itself takes no
        // placement.
        StartAppSDK.init(activity, placementId, true);
        StartAppAd.disableSplash();
        Banner startAppBanner = new Banner(activity);
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {

            }

            @Override
            public void onFailedToReceiveAd(View view) {
                // Only failure is passed on, as onBannerFailed.
                listener.onBannerFailed();
            }

            @Override
            public void onClick(View view) {

            }
        });

        return startAppBanner;
    }

    @Override
    public void loadInterstitial(Activity activity, final Interstitial interstitial) {
        StartAppSDK.init(activity, interstitial.getPlacementId(), false);
        StartAppAd.disableSplash();
        interstitialAd = new StartAppAd(activity);
        interstitialAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                listener.onLoaded(interstitial);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                listener.onFailed(interstitial);
            }
        });
    }

    @Override
    public void showInterstitial(final Interstitial interstitial) {
        // isReady decides whether to show. If the ad is not ready, onTimedOut sends the entry back
        // to INIT.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    listener.onClosed(interstitial);
                }

                @Override
                public void adDisplayed(Ad ad) {
                    listener.onShowed(interstitial);
                }

                @Override
                public void adClicked(Ad ad) {
                    listener.onClicked(interstitial);
                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    // A ready ad that still fails to display is marked FAILED, which keeps it out
                    // of later shows.
                    listener.onFailed(interstitial);
                }
            });
        } else {
            listener.onTimedOut(interstitial);
        }
    }
}
