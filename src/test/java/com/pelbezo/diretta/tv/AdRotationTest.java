/*
 * Checks how MainActivity and PlayFileActivity pick and chain ads. For banners, a failing first
 * network falls back to the second. For interstitials, each activity loads every entry of one row
 * of interstitialOrder, and a click shows the first loaded one before playback starts. States are
 * read by list position, not by id, so index 2 is id 3 and index 5 is id 9.
 */
package com.pelbezo.diretta.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.pelbezo.diretta.tv.panel.BlogEntity;
import com.pelbezo.diretta.tv.panel.InterstitialState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRotationTest {
    /** Ids 1 to 5 are the four networks, 2 with no placement; 9 names no known network; 8 has no entry. */
    private static final String INTERSTITIALS = "interstitials: [{id: 1, placementId: 'ca-app-pub-1', networkType: 'ADMOB'},"
            + " {id: 2, placementId: '', networkType: 'FACEBOOK'}, {id: 3, placementId: 'an-3', networkType: 'APPNEXT'},"
            + " {id: 4, placementId: 'sa-4', networkType: 'STARTAPP'}, {id: 5, placementId: 'fb-5', networkType: 'FACEBOOK'},"
            + " {id: 9, placementId: 'x-9', networkType: 'UNKNOWN'}],"
            + " interstitialOrder: [[1], [9, 8, 2, 3, 4, 1, 5]]";

    /**
     * Index is the position in interstitials, so with INTERSTITIALS index 4 means id 5, the second
     * FACEBOOK entry.
     */
    private static InterstitialState state(BlogEntity settings, int index) {
        return settings.getInterstitials().get(index).getState();
    }

    @Test
    public void failingFirstBannerFallsBackOnceToTheSecondNetwork() {
        TestHost.install("{" + TestHost.CHANNELS + ", firstBannerNetwork: 'FACEBOOK', firstBannerPlacementId: '',"
                + " secondBannerNetwork: 'ADMOB', secondBannerPlacementId: '', " + INTERSTITIALS + "}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup ads = main.findViewById(R.id.frameLayoutAd);
        // The FACEBOOK banner fails on its empty placement and an ADMOB banner is added after it.
        // That banner's placement is empty too, yet no third view appears, so the fallback happens
        // only once.
        assertEquals(2, ads.getChildCount());
        assertEquals(com.facebook.ads.AdView.class, ads.getChildAt(0).getClass());
        assertEquals(com.google.android.gms.ads.AdView.class, ads.getChildAt(1).getClass());
    }

    @Test
    public void requestRowLoadsEachNetworkAndTheFirstLoadedShowsBeforePlayback() {
        TestHost.install("{" + TestHost.CHANNELS + ", activateStreaming: 'Y', " + INTERSTITIALS + "}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BlogEntity settings = main.settings;
        // MainActivity works through row 1, [9, 8, 2, 3, 4, 1, 5]. Id 9 names no network and stays
        // INIT, 8 has no entry and is passed over, 2 fails on its empty placement, and the rest
        // load.
        assertEquals(InterstitialState.LOADED, state(settings, 0));
        assertEquals(InterstitialState.FAILED, state(settings, 1));
        assertEquals(InterstitialState.LOADED, state(settings, 3));
        assertEquals(InterstitialState.LOADED, state(settings, 4));
        assertEquals(InterstitialState.INIT, state(settings, 5));

        ViewGroup grid = (ViewGroup) ((ViewGroup) main.findViewById(R.id.recyclerViewAllChannels)).getChildAt(0);
        grid.getChildAt(1).performClick();
        // In row order the first loaded entry is id 3, at index 2, so its Appnext ad is the one
        // shown. Id 1, also loaded, is left as it was, and nothing starts while the ad is up.
        assertEquals(InterstitialState.SHOWED, state(settings, 2));
        assertEquals(InterstitialState.LOADED, state(settings, 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Idling runs the close callback posted on the main looper. Only then does playback of the
        // clicked card, Sport Live, start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost/sport.m3u8",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void requestPastTheLastRowUsesRowZero() {
        TestHost.install("{" + TestHost.CHANNELS + ", " + INTERSTITIALS + "}");
        PlayFileActivity play = Robolectric.buildActivity(PlayFileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Only row 0, [1], is loaded here: id 1 reaches LOADED while id 3, which appears only in
        // row 1, stays INIT.
        assertEquals(InterstitialState.LOADED, state(play.settings, 0));
        assertEquals(InterstitialState.INIT, state(play.settings, 2));
    }
}
