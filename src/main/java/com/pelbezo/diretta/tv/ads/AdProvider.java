/*
 * Common shape of each ad network wrapper: create a banner view, load an interstitial and show it,
 * reporting events to listener. listener must be set before any load, since every callback goes
 * through it.
 */
package com.pelbezo.diretta.tv.ads;

import android.app.Activity;
import android.view.View;

import com.pelbezo.diretta.tv.panel.Interstitial;

public abstract class AdProvider {
    public AdStateListener listener = null;

    public abstract View createBanner(Activity activity, String placementId);

    public abstract void loadInterstitial(Activity activity, Interstitial interstitial);

    public abstract void showInterstitial(Interstitial interstitial);

}
