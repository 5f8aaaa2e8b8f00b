/*
 * Main channel screen. It lists the channels from the configuration that SplashActivity loaded in
 * a two-column grid with live text filtering. A tapped channel plays on a connected Cast receiver,
 * or otherwise in PlayFileActivity. The tap stores the channel index, and if an interstitial is
 * ready it is shown first; playback then waits for onClosed. The Cast session is read in onResume
 * and on session start, cleared in onPause and ended in onDestroy. A rating prompt appears on each
 * creation until the user chooses to rate.
 */
package com.pelbezo.diretta.tv;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.pelbezo.diretta.tv.adapter.ChannelAdapter;
import com.pelbezo.diretta.tv.panel.Channel;
import com.pelbezo.diretta.tv.panel.Interstitial;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class MainActivity extends BaseAdActivity {

    private CastContext castContext;
    /**
     * The current Cast session. It is refreshed in onResume and onSessionStarted and set to null
     * in onPause and onDestroy, and playChannel loads media through it.
     */
    private CastSession castSession;
    private SessionManager sessionManager;

    private SessionManagerListener sessionListener = new SessionListener();
    /**
     * Metadata of the last channel sent to the receiver, built again on each cast in playChannel.
     */
    MediaMetadata mediaMetadata;
    /**
     * Index into SplashActivity.blogConfig.getChannels(). It is kept from the tap until onClosed,
     * so playback can go on after an interstitial.
     */
    private int selectedChannelId;
    private EditText searchInput;
    private ChannelAdapter channelAdapter;
    private RecyclerView channelList;

    /**
     * super.onCreate is not called directly here; base class setup goes through initActivity, and
     * the layout is then set once more with setContentView.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState,R.layout.activity_main,1);
        setContentView(R.layout.activity_main);

        castContext = CastContext.getSharedInstance(this);
        sessionManager = castContext.getSessionManager();

        // adContainer and settings are fields of BaseAdActivity. A banner failure is only printed,
        // so the screen still opens.
        adContainer = findViewById(R.id.frameLayoutAd);
        if (adContainer != null) {
            try {
                loadBanner(settings.getFirstBannerNetwork(),settings.getFirstBannerPlacementId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Find the EditText from the view
        searchInput = findViewById(R.id.etSearch);

        channelList = findViewById(R.id.recyclerViewAllChannels);
        channelList.setHasFixedSize(true);
        // Both orientations get the same two-column grid.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // portrait
            channelList.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            // landscape
            channelList.setLayoutManager(new GridLayoutManager(this, 2));
        }

        // Shown on every onCreate while the stored showAlert flag is still true.
        showRatingPrompt();

        try {
            // Depends on SplashActivity having set blogConfig; if it is null the exception is
            // caught, the list stays empty and the search watcher below has no adapter to filter.
            channelAdapter = new ChannelAdapter(SplashActivity.blogConfig.getChannels(), this);
            channelAdapter.notifyDataSetChanged();
            channelAdapter.setClickListener(new ChannelAdapter.OnChannelClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // Taps do nothing unless the configuration's streaming flag is exactly "Y".
                    if (SplashActivity.blogConfig.getActivateStreaming().equals("Y")) {
                        // The adapter's item id is later used as the index into the full config
                        // channel list by playChannelAt.
                        selectedChannelId = (int) channelAdapter.getItemId(position);
                        // With an interstitial ready, playback is deferred; onClosed reads
                        // selectedChannelId afterwards.
                        if (hasLoadedInterstitial()) {
                            showInterstitial();
                        } else {
                            playChannelAt(selectedChannelId);
                        }
                    }
                }

                @Override
                public void onItemLongClick(int position, View v) {
                }
            });
            channelList.setAdapter(channelAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Attach the watcher to the EditText
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering needs the adapter, which stays null when the configuration could not
                // be read.
                if (channelAdapter != null)
                    channelAdapter.getFilter().filter(editable.toString());
            }
        });

    }

    /**
     * Casts the channel when the current session reports connected. If there is no session, the
     * call throws, is logged and counts as not connected. Otherwise, when the settings enable
     * streaming, PlayFileActivity starts with the stream URL in the "url" extra, which it reads
     * back.
     */
    private void playChannel(Channel channel) {
        boolean isConnected;
        String url = channel.getChannelUrl();
        try {
            isConnected = sessionManager.getCurrentSession().isConnected();
        }
        catch (Exception e){
            Log.d("MainActivity","Device is not connected");
            isConnected=false;
        }
        if (isConnected) {
            // Media info
            mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, channel.getChannelName());
            // Autoplay from position zero at normal speed.
            MediaLoadOptions options = new MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(0L).setPlaybackRate(1.0).build();
            // The channel is a live HLS stream, loaded with a zero duration.
            MediaInfo media = new MediaInfo.Builder(channel.getChannelUrl())
                    .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                    .setContentType("application/x-mpegURL")
                    .setMetadata(mediaMetadata)
                    .setStreamDuration(0L)
                    .build();
            // castSession is only set in onResume and onSessionStarted. If it is null here the
            // call throws and is printed, and nothing plays.
            try {
                // loadMedia
                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                remoteMediaClient.load(media, options);
                remoteMediaClient.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (settings.getActivateStreaming().equals("Y")) {
            Intent intent = new Intent(MainActivity.this, PlayFileActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }



    /**
     * id must be a valid index into the config channel list; get throws otherwise.
     */
    private void playChannelAt(int id) {
        Channel channel = SplashActivity.blogConfig.getChannels().get(id);
        playChannel(channel);
    }

    /**
     * After the ad closes, the next interstitial starts loading and the stored channel plays.
     */
    @Override
    public void onClosed(Interstitial interstitial) {
        super.onClosed(interstitial);
        loadInterstitial(interstitial);
        playChannelAt(selectedChannelId);
    }

    @Override
    public void onBackPressed() {
        // The back press goes to the StartApp SDK first, then to the default handling, which
        // finishes the screen.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * The showAlert flag lives in private preferences named after the app name string and defaults
     * to true. Only the rate button clears it, with a synchronous commit, before opening the store
     * page. The other button just cancels, so the prompt comes back on the next onCreate. Any
     * exception is printed and the screen goes on.
     */
    public void showRatingPrompt() {
        try {
            SharedPreferences pref;
            final SharedPreferences.Editor editor;

            pref = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
            editor = pref.edit();

            if (pref.getBoolean("showAlert", true)) {

                new AlertDialog.Builder(this)
                        .setTitle("Please, vote app.")
                        .setMessage(getResources().getString(R.string.sucessfull))
                        .setPositiveButton(getResources().getString(R.string.yes_rate),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        editor.putBoolean("showAlert", false);
                                        editor.commit();

                                        // The market scheme opens the store listing of this
                                        // package.
                                        Uri uri = Uri.parse("market://details?id="
                                                + getPackageName());
                                        Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(storeIntent);
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.no_rate),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main, menu);
        // Binds the menu's media route item to the Cast button, so the user can pick a receiver.
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This may be null when nothing is connected. The listener is attached only while the
        // activity is in the foreground, and onPause removes it.
        castSession = sessionManager.getCurrentCastSession();
        sessionManager.addSessionManagerListener(sessionListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sessionManager.removeSessionManagerListener(sessionListener);
        castSession = null;
    }

    @Override
    protected void onDestroy() {
        sessionManager.removeSessionManagerListener(sessionListener);
        // Passing true also stops casting on the receiver, so leaving this screen stops remote
        // playback.
        sessionManager.endCurrentSession(true);
        castSession = null;
        super.onDestroy();
    }

    /**
     * Only onSessionStarted acts; every other callback is empty.
     */
    private class SessionListener implements SessionManagerListener {

        @Override
        public void onSessionStarting(Session session) {
        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            Log.d("MainActivity", "onSessionStarted");
            // A new session first shows the settings background image on the receiver, titled with
            // the app name.
            castSession = sessionManager.getCurrentCastSession();
            MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, getString(R.string.app_name));
            MediaLoadOptions options = new MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(0L).setPlaybackRate(1.0).build();
            // The image URL is sent as buffered JPEG content with zero duration.
            MediaInfo media = new MediaInfo.Builder(settings.getBackground())
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("image/jpg")
                    .setMetadata(mediaMetadata)
                    .setStreamDuration(0L)
                    .build();
            castSession.getRemoteMediaClient().load(media, options);

        }


        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
        }


        @Override
        public void onSessionStartFailed(Session session, int error) {
        }

        @Override
        public void onSessionEnding(Session session) {
        }

        @Override
        public void onSessionEnded(Session session, int error) {
        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {
        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
        }

        @Override
        public void onSessionSuspended(Session session, int resumeSessionId) {
        }
    }

}
