/*
 * Checks that PlayFileActivity plays the intent's url through an HLS source whose data source
 * carries the config's user agent. The player must be released when the activity stops and a new
 * one built when it comes back. The error toast must show when the intent has no url.
 */
package com.pelbezo.diretta.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayFileActivityTest {
    @Before
    public void config() {
        // Every test needs a config with userAgent installed before the activity is built.
        TestHost.install("{" + TestHost.CHANNELS + ", userAgent: 'DirettaTV/1.0', interstitials: [], interstitialOrder: []}");
    }

    @Test
    public void playsTheUrlWithTheConfigUserAgentReleasesOnStopAndPlaysAgainOnReturn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayFileActivity.class)
                .putExtra("url", "http://localhost/sport.m3u8");
        ActivityController<PlayFileActivity> controller = Robolectric.buildActivity(PlayFileActivity.class, intent).setup();
        // The player is read from the view, so after a restart it must be fetched again to see the
        // new instance.
        SimpleExoPlayer player = ((SimpleExoPlayerView) controller.get().findViewById(R.id.videoview)).getPlayer();

        HlsMediaSource source = (HlsMediaSource) player.getMediaSource();
        assertEquals("http://localhost/sport.m3u8", source.uri.toString());
        assertEquals("DirettaTV/1.0", ((DefaultDataSourceFactory) source.dataSourceFactory).userAgent);
        assertTrue(player.getPlayWhenReady());
        assertFalse(player.isReleased());

        // Stopping the activity must release the player.
        controller.pause().stop();
        assertTrue(player.isReleased());

        // Restart and resume build a fresh player for the same url, and it is set to play at once.
        controller.restart().resume();
        SimpleExoPlayer again = ((SimpleExoPlayerView) controller.get().findViewById(R.id.videoview)).getPlayer();
        assertFalse(again.isReleased());
        assertTrue(again.getPlayWhenReady());
        assertEquals("http://localhost/sport.m3u8", ((HlsMediaSource) again.getMediaSource()).uri.toString());
    }

    @Test
    public void missingUrlShowsTheErrorToast() {
        // With no url extra, the activity toasts the error string and gives the player no media
        // source.
        PlayFileActivity play = Robolectric.buildActivity(PlayFileActivity.class).setup().get();
        assertEquals(play.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(((SimpleExoPlayerView) play.findViewById(R.id.videoview)).getPlayer().getMediaSource());
    }
}
