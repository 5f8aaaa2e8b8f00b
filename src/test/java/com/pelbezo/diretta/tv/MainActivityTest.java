/*
 * Drives MainActivity under Robolectric with a three-channel config and no interstitials. It
 * checks the channel grid, search filtering, what a click does in each mode (play locally, do
 * nothing, or cast), the rating prompt and the Cast session lifecycle. Each test installs its
 * config through TestHost before building the activity, since the grid is already filled when
 * setup returns. Grid positions follow TestHost.CHANNELS: 0 Notizie 24, 1 Sport Live, 2 Cinema.
 */
package com.pelbezo.diretta.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * %s is activateStreaming: 'Y' lets a click open a channel and 'N' makes clicks do nothing.
     * The empty interstitial lists leave no ad to show before playback.
     */
    private static final String CONFIG = "{" + TestHost.CHANNELS + ", activateStreaming: '%s', userAgent: 'DirettaTV/1.0',"
            + " background: 'http://localhost/still.jpg', interstitials: [], interstitialOrder: []}";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start and resume, so the grid and the rating prompt exist when this
     * returns.
     */
    private ActivityController<MainActivity> start(String activateStreaming) {
        TestHost.install(String.format(CONFIG, activateStreaming));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * The RecyclerView stub is a ScrollView whose only child is a GridLayout holding one card per
     * channel.
     */
    private static GridLayout grid(MainActivity main) {
        return (GridLayout) ((ViewGroup) main.findViewById(R.id.recyclerViewAllChannels)).getChildAt(0);
    }

    private static TextView title(MainActivity main, int position) {
        return grid(main).getChildAt(position).findViewById(R.id.textViewChannelTitle);
    }

    @Test
    public void gridShowsTheChannelTitlesInTwoColumnsInTheAppFont() {
        MainActivity main = start("Y").get();

        // Two columns and three cards, one per channel in the config.
        assertEquals(2, grid(main).getColumnCount());
        assertEquals(3, grid(main).getChildCount());
        assertEquals("Sport Live", title(main, 1).getText().toString());
        // A typeface other than the default shows the app font was applied to the card title.
        assertNotEquals(Typeface.DEFAULT, title(main, 1).getTypeface());
    }

    @Test
    public void searchNarrowsTheGridAndAFilteredCardPlaysItsOwnChannel() throws Exception {
        MainActivity main = start("Y").get();
        ((EditText) main.findViewById(R.id.etSearch)).setText("Sport");
        // The test waits, pumping the main looper for up to ten seconds, for the grid to narrow to
        // one card instead of checking at once.
        TestHost.runUntil(() -> grid(main).getChildCount() == 1);
        assertEquals("Sport Live", title(main, 0).getText().toString());

        // The filtered card is at position 0 but must open Sport Live, not Notizie 24, which held
        // position 0 before filtering.
        grid(main).getChildAt(0).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayFileActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://localhost/sport.m3u8", play.getStringExtra("url"));
    }

    @Test
    public void offlineAClickPlaysAtOnce() {
        // With no active network AppUtils.isOnline returns false, and the click must start
        // playback of card 0 with no looper idling in between.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = start("Y").get();
        grid(main).getChildAt(0).performClick();
        assertEquals("http://localhost/notizie.m3u8", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void withoutAConfigTheGridStaysEmptyAndSearchStillRuns() {
        // Clears any config left by an earlier test. Searching an empty grid must not throw, and
        // neither must the full lifecycle down to destroy.
        SplashActivity.blogConfig = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.etSearch)).setText("Sport");
        assertEquals(0, grid(controller.get()).getChildCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void clickDoesNothingUnlessStreamingIsOn() {
        // 'N' turns streaming off, so a click starts no activity.
        MainActivity main = start("N").get();
        grid(main).getChildAt(0).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void ratingPromptNoCancelsAndYesSavesAndOpensTheStore() {
        // The first start shows the rating prompt.
        start("Y");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // No dismisses the prompt and leaves showAlert true, which is also what getBoolean gives
        // for a missing key, so the prompt comes back on the next start.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertTrue(app.getSharedPreferences(app.getString(R.string.app_name), 0).getBoolean("showAlert", true));

        start("Y");
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second start built a new dialog rather than reusing the first.
        assertNotEquals(prompt, again);
        // Yes stores showAlert as false in the preferences file named by app_name and opens the
        // store page for this package.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.getSharedPreferences(app.getString(R.string.app_name), 0).getBoolean("showAlert", true));
        assertEquals("market://details?id=com.pelbezo.diretta.tv", shadowOf(app).getNextStartedActivity().getDataString());

        start("Y");
        // With showAlert false, a third start shows no dialog, so the latest one is still the
        // earlier prompt.
        assertEquals(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backClosesTheActivity() {
        MainActivity main = start("Y").get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void routeItemConnectsAndAChannelClickCastsIt() {
        ActivityController<MainActivity> controller = start("Y");
        MainActivity main = controller.get();
        CastContext cast = CastContext.getSharedInstance(main);
        assertEquals("CC1AD845", cast.getCastOptions().getReceiverApplicationId());

        // Selecting the media route item leaves a current Cast session. Its receiver is first sent
        // the config's background image as image/jpg, titled Diretta TV.
        shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.media_route_menu_item, 0);
        SessionManager sessions = cast.getSessionManager();
        RemoteMediaClient receiver = sessions.getCurrentCastSession().getRemoteMediaClient();
        MediaInfo still = receiver.getMediaInfo();
        assertEquals("http://localhost/still.jpg", still.getContentId());
        assertEquals("image/jpg", still.getContentType());
        assertEquals("Diretta TV", still.getMetadata().getString(MediaMetadata.KEY_TITLE));

        // With a session open, a click on Cinema loads it on the receiver as a live HLS stream and
        // plays it there, and no local activity starts.
        grid(main).getChildAt(2).performClick();
        assertEquals("http://localhost/cinema.m3u8", receiver.getMediaInfo().getContentId());
        assertEquals("Cinema", receiver.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals("application/x-mpegURL", receiver.getMediaInfo().getContentType());
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, receiver.getMediaInfo().getStreamType());
        assertTrue(receiver.isPlaying());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Destroying the activity ends the Cast session.
        controller.pause().stop().destroy();
        assertNull(sessions.getCurrentSession());
    }
}
