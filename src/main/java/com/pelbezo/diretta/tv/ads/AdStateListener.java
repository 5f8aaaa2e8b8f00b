/*
 * Events that providers send back: six for an interstitial's lifecycle, each carrying that
 * interstitial, and one for a banner that failed to load.
 */
package com.pelbezo.diretta.tv.ads;

import com.pelbezo.diretta.tv.panel.Interstitial;

public interface AdStateListener {
    public void onShowed(Interstitial interstitial);
    public void onLoaded(Interstitial interstitial);
    public void onFailed(Interstitial interstitial);
    public void onClosed(Interstitial interstitial);
    public void onTimedOut(Interstitial interstitial);
    public void onClicked(Interstitial interstitial);
    public void onBannerFailed();
}
