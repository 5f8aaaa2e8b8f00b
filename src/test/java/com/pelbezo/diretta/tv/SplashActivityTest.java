/*
 * Runs SplashActivity against a page served by TestHost and follows it to MainActivity along each
 * path. The paths are a config with one interstitial, a cross-promotion for another package, no
 * network, interstitials that cannot load or cannot show, and a page with no config. The page
 * carries its JSON after the marker Config #JSON#. Results are read from SplashActivity.blogConfig
 * and from the string saved under preferences.
 */
package com.pelbezo.diretta.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.gson.Gson;
import com.pelbezo.diretta.tv.panel.BlogEntity;
import com.pelbezo.diretta.tv.panel.InterstitialState;
import com.pelbezo.diretta.tv.utils.AppUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The first %s is appPackage: empty shows no promotion, while another package name shows one.
     * The second %s is the ad section.
     */
    private static final String CONFIG = "<html><body><p>Config #JSON#{" + TestHost.CHANNELS + ", appPackage: '%s', %s}</p>";
    /** One interstitial that loads; the order also names 8, which has no entry. */
    private static final String ADMOB = "interstitials: [{id: 7, placementId: 'ca-app-pub-1', networkType: 'ADMOB'}],"
            + " interstitialOrder: [[8, 7]]";
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void freshProcess() {
        // blogConfig is static and outlives an activity, so it is cleared to keep one test's
        // config from reaching the next.
        SplashActivity.blogConfig = null;
    }

    @After
    public void stopServer() {
        // Relies on each test having called start, which creates the server. Stopping it frees the
        // port for the next test.
        server.stop(0);
    }

    private SplashActivity start(String page) throws Exception {
        server = TestHost.serve(app, page);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Polls for the next activity the splash starts, failing the test if none starts within ten
     * seconds.
     */
    private Intent nextActivity() throws InterruptedException {
        Intent[] next = new Intent[1];
        TestHost.runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void configIsSavedAndMainOpensWhenTheInterstitialCloses() throws Exception {
        // With an empty appPackage the splash goes straight on to the interstitials.
        SplashActivity splash = start(String.format(CONFIG, "", ADMOB));

        // MainActivity opens only after id 7 has loaded, shown and closed; id 8 in the order has
        // no entry and is passed over.
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        // The splash finishes itself when it hands over to MainActivity.
        assertTrue(splash.isFinishing());
        assertEquals(InterstitialState.CLOSED, SplashActivity.blogConfig.getInterstitials().get(0).getState());
        // The config is saved as JSON under preferences, and parsing it back gives the third
        // channel, Cinema.
        BlogEntity saved = new Gson().fromJson(AppUtils.getString(app, "preferences"), BlogEntity.class);
        assertEquals("Cinema", saved.getChannels().get(2).getChannelName());
    }

    @Test
    public void promotionLinksToTheStoreAndClosingGoesOnToTheInterstitials() throws Exception {
        SplashActivity splash = start(String.format(CONFIG, "com.example.other", ADMOB));
        // The promotion appears only after main-looper work, so the test waits for it. While it
        // shows, the loading view is hidden.
        TestHost.runUntil(() -> splash.findViewById(R.id.frameCrossPromotion).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.frameClose).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.relativeLayoutLoading).getVisibility());

        // buttonCross opens the store page for the promoted package, not this app's.
        splash.findViewById(R.id.buttonCross).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.other", store.getDataString());

        // Closing the promotion brings back the loading view and only then moves on to the
        // interstitials, which lead to MainActivity.
        splash.findViewById(R.id.closeCrossPromotion).performClick();
        assertEquals(View.GONE, splash.findViewById(R.id.frameCrossPromotion).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.relativeLayoutLoading).getVisibility());
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(InterstitialState.CLOSED, SplashActivity.blogConfig.getInterstitials().get(0).getState());
    }

    @Test
    public void offlineOpensMainWithoutInterstitials() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash skips interstitials entirely, so id 7 never leaves
        // INIT.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start(String.format(CONFIG, "", ADMOB));

        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(InterstitialState.INIT, SplashActivity.blogConfig.getInterstitials().get(0).getState());
    }

    @Test
    public void whenNoInterstitialCanLoadMainOpens() throws Exception {
        // Id 7 fails on its empty placement and id 9 names no network. With nothing loaded,
        // MainActivity still opens.
        start(String.format(CONFIG, "", "interstitials: [{id: 7, placementId: '', networkType: 'ADMOB'},"
                + " {id: 9, placementId: 'x-9', networkType: 'UNKNOWN'}], interstitialOrder: [[7, 9]]"));

        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(InterstitialState.FAILED, SplashActivity.blogConfig.getInterstitials().get(0).getState());
    }

    @Test
    public void aLoadedInterstitialThatCannotShowLeadsOnToMain() throws Exception {
        // Both entries share the AdMob provider field, which ends up holding 8's failed ad.
        start(String.format(CONFIG, "", "interstitials: [{id: 7, placementId: 'ca-app-pub-1', networkType: 'ADMOB'},"
                + " {id: 8, placementId: '', networkType: 'ADMOB'}], interstitialOrder: [[7, 8]]"));

        // Id 7 cannot be shown, yet MainActivity still opens, and id 7 is left at INIT rather than
        // CLOSED.
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(InterstitialState.INIT, SplashActivity.blogConfig.getInterstitials().get(0).getState());
    }

    @Test
    public void pageWithoutMarkerSavesNoConfigAndOpensMain() throws Exception {
        // Without the marker, no config is parsed.
        start("<html><body><p>No config here</p>");

        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertNull(SplashActivity.blogConfig);
        // The stored value is the four-letter text null, not a missing key, which getString would
        // return as Java null.
        assertEquals("null", AppUtils.getString(app, "preferences"));
    }
}
