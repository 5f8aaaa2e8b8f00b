/*
 * Full-screen ExoPlayer screen for one HLS stream, whose URL arrives in the "url" intent extra.
 * onCreate builds the bandwidth meter and data source factory once, and startPlayback builds the
 * track selector, player and media source from them. The player is released in onPause up to API
 * 23 and in onStop after that, and the play state is saved at release. onResume builds the player
 * again when it is null. Start failures show an error toast instead of closing the screen.
 */
package com.pelbezo.diretta.tv;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

public class PlayFileActivity extends BaseAdActivity {


    private SimpleExoPlayer player;
    SimpleExoPlayerView playerView;
    private DefaultTrackSelector trackSelector;

    /**
     * Play state carried across a release: true on first start, afterwards whatever the player
     * held when it was released.
     */
    private boolean playWhenReady;

    private DataSource.Factory mediaSourceFactory;
    private BandwidthMeter bandwidthMeter;


    /**
     * requestWindowFeature must run before any content is set, so the window flags come before
     * initActivity and setContentView.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.initActivity(savedInstanceState, R.layout.activity_play, 2);
        setContentView(R.layout.activity_play);

        playerView = findViewById(R.id.videoview);
        playerView.requestFocus();
        adContainer = findViewById(R.id.frameLayoutAd);
        if (adContainer != null) {
            try {
                loadBanner(settings.getFirstBannerNetwork(),settings.getFirstBannerPlacementId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        playWhenReady = true;
        bandwidthMeter = new DefaultBandwidthMeter();
        // The bandwidth meter is also the data source's transfer listener, so the adaptive track
        // selector sees the measured download rate. The user agent comes from the shared config,
        // so SplashActivity must already have loaded it.
        mediaSourceFactory = new DefaultDataSourceFactory(
                this, SplashActivity.blogConfig.getUserAgent(), (TransferListener) bandwidthMeter);
        try {
            startPlayback();
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    public void startPlayback() {
        String url = getIntent().getStringExtra("url");
        // A new selector and player are built on each call; mediaSourceFactory and bandwidthMeter
        // from onCreate are reused.
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        // The null argument means no event listener is registered for the HLS source.
        HlsMediaSource mediaSource = new HlsMediaSource(Uri.parse(url),
                mediaSourceFactory, new Handler(), null);
        player.prepare(mediaSource);
    }

    /**
     * A second call finds player null and does nothing, so overlapping releases from back, pause
     * and stop are harmless.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Up to API 23 a paused activity is not visible, so the player is freed here. Later
        // versions can stay visible in multi-window, so release waits for onStop.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    /**
     * A player released in onPause or onStop is built again on return, with the saved play state.
     */
    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after onCreate the player already exists, so it is not built twice.
        if (player == null) {
            try {
                startPlayback();
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity. Releasing at once stops playback before onPause or onStop,
        // whose later release is then a no-op.
        super.onBackPressed();
        releasePlayer();
    }
}
