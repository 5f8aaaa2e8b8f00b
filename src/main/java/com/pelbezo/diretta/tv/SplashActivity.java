/*
 * Start screen. It downloads the app configuration, may show a cross-promotion card, then loads
 * interstitials from several ad networks and shows one before opening MainActivity. ConfigLoadTask
 * fetches a page off the UI thread and parses the JSON after a "#JSON#" marker into the static
 * blogConfig that the other activities share. applyConfig then chooses the path on the UI thread.
 * onComplete builds the ordered interstitial list and starts each load, and provider callbacks
 * update each entry's state. The first load schedules showFirstLoaded; closing the ad, every entry
 * failing, or an empty list opens MainActivity.
 */
package com.pelbezo.diretta.tv;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelbezo.diretta.tv.ads.AdMobProvider;
import com.pelbezo.diretta.tv.ads.AdNetwork;
import com.pelbezo.diretta.tv.ads.AdProvider;
import com.pelbezo.diretta.tv.ads.AdStateListener;
import com.pelbezo.diretta.tv.ads.AppnextProvider;
import com.pelbezo.diretta.tv.ads.FacebookProvider;
import com.pelbezo.diretta.tv.ads.StartAppProvider;
import com.pelbezo.diretta.tv.panel.BlogDownloadCallback;
import com.pelbezo.diretta.tv.panel.BlogEntity;
import com.pelbezo.diretta.tv.panel.Interstitial;
import com.pelbezo.diretta.tv.panel.InterstitialState;
import com.pelbezo.diretta.tv.utils.AppUtils;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;

public class SplashActivity extends Activity implements AdStateListener, BlogDownloadCallback {
    /**
     * Both fields point to this activity once onCreate has run.
     */
    public BlogDownloadCallback blogCallback = null;
    public AdStateListener interstitialListener = null;
    /**
     * Parsed configuration, static so MainActivity and PlayFileActivity can read it. It stays null
     * when the fetch fails.
     */
    static BlogEntity blogConfig;
    /**
     * Row of the interstitial order table used at startup.
     */
    private static final Integer DEFAULT_INDEX = 0;
    /**
     * Wait in milliseconds between the first loaded interstitial and showing one.
     */
    private static final Integer SPLASH_DELAY_MS = 2000;
    /**
     * Rebuilt on each loadInterstitials call. If two entries share an id, the later one replaces
     * the earlier.
     */
    private Map<Integer, Interstitial> interstitialsById;
    /**
     * Entries of the chosen order row, in that order; showFirstLoaded scans it from the front.
     */
    private List<Interstitial> interstitials;
    /**
     * The first onLoaded clears this flag, so only one delayed show is ever scheduled.
     */
    private boolean firstLoaded = true;
    /**
     * One provider field per network. Each load replaces the field, so a show goes through the
     * provider created last for that network.
     */
    private AdProvider admobProvider;
    private AdProvider facebookProvider;
    private AdProvider startAppProvider;
    private AdProvider appnextProvider;
    private RelativeLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The StartApp SDK starts before any view, with its own splash ad turned off.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        interstitialListener = this;
        blogCallback = this;

        loadingLayout = findViewById(R.id.relativeLayoutLoading);

        // If the task cannot start, the main screen opens without config.
        try {
            ConfigLoadTask backgroundTask = new ConfigLoadTask();
            backgroundTask.completionCallback = this;
            backgroundTask.execute(new String[]{getString(R.string.server_url)});
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }

    }

    /**
     * Called after config or after closing the promotion; each interstitial of the first order
     * list starts loading. With none to load, the main screen opens.
     */
    @Override
    public void onComplete() {
        // When the order table is empty, loadInterstitials has already called finish, so the
        // isFinishing check below prevents a second MainActivity start.
        loadInterstitials(DEFAULT_INDEX);
        for (Interstitial interstitial : interstitials) {
            loadInterstitial(interstitial);
        }
        // With a null config, loadInterstitials catches the failed access and leaves the list
        // empty, so this branch opens MainActivity.
        if (interstitials.isEmpty() && !isFinishing())
            openMainActivity();

    }

    /**
     * Raw AsyncTask: fetchConfig runs off the UI thread and applyConfig on it. completionCallback
     * must be set before execute.
     */
    class ConfigLoadTask extends AsyncTask {
        private BlogDownloadCallback completionCallback;

        @Override
        protected Object doInBackground(Object[] urls) {
            return fetchConfig((String[]) urls);
        }

        @Override
        protected void onPostExecute(Object blogEntity) {
            applyConfig((BlogEntity) blogEntity);
        }

        protected BlogEntity fetchConfig(String... urls) {
            try {
                // GET of the first URL with query=JavaScript, a 10-second timeout and any content
                // type accepted. text() returns the page text without markup, so the JSON must
                // appear as visible text.
                String data = Jsoup.connect(urls[0]).data("query", "JavaScript")
                        .userAgent("Chrome").ignoreContentType(true).timeout(10000).get().text();
                // Keeps the part after the first marker, up to the next marker if there is one;
                // "x#JSON#{...}#JSON#y" gives "{...}". With no marker, index 1 throws and the
                // method returns null.
                String jsonData = data.split("#JSON#")[1];
                Type blogEntityType = new TypeToken<BlogEntity>() {
                }.getType();
                // Assigned on the background thread, before onPostExecute runs.
                blogConfig = new Gson().fromJson(jsonData,
                        blogEntityType);
                return blogConfig;
            } catch (Exception e) {
                Log.e("Configuration", e.getMessage());
                return null;
            }
        }

        /**
         * Saves the result as JSON under "preferences", then takes one of three paths. A config
         * with a non-empty app package shows the promotion and waits for its close button.
         * Otherwise, when online, ads load at once, and offline MainActivity opens. A null result
         * never shows the promotion.
         */
        protected void applyConfig(BlogEntity result) {
            super.onPostExecute(result);
            try {
                Gson gson = new Gson();
                AppUtils.savePreference(SplashActivity.this,
                        "preferences", gson.toJson(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The loading view shows here; the promotion branch hides it again.
            loadingLayout.setVisibility(View.VISIBLE);
            final BlogEntity config = result;


            if (config != null && config.getAppPackage().length() > 0) {
                loadingLayout.setVisibility(View.GONE);
                final LinearLayout layout = findViewById(R.id.frameClose);
                final RelativeLayout crossPromotion = findViewById(R.id.frameCrossPromotion);
                final ImageView closeImage = findViewById(R.id.closeCrossPromotion);
                final Button crossButton = findViewById(R.id.buttonCross);
                final ImageView crossImage = findViewById(R.id.imageCross);

                Picasso.with(getApplicationContext())
                        .load(config.getAppLogoUrl())
                        .into(crossImage);

                crossButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The market scheme targets the store app. If starting it throws, the same
                        // listing opens as a web page.
                        Uri uri = null;
                        try {
                            uri = Uri
                                    .parse("market://details?id="
                                            + config.getAppPackage());
                            Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(storeIntent);
                        } catch (Exception e) {
                            uri = Uri
                                    .parse("https://play.google.com/store/apps/details?id="
                                            + config.getAppPackage());
                            Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(storeIntent);
                        }

                    }
                });
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing hides the card, swaps the image to a local drawable, shows
                        // loading and continues with the ad flow.
                        layout.setVisibility(View.GONE);
                        crossPromotion.setVisibility(View.GONE);
                        Picasso.with(getApplicationContext())
                                .load(R.drawable.bg_cross).into(crossImage);
                        loadingLayout.setVisibility(View.VISIBLE);
                        completionCallback.onComplete();

                    }
                });

                layout.setVisibility(View.VISIBLE);
                crossPromotion.setVisibility(View.VISIBLE);
            } else if (AppUtils
                    .isOnline(SplashActivity.this)) {
                completionCallback.onComplete();
            } else {
                openMainActivity();
            }
        }
    }

    /**
     * An order past the table falls back to row 0; for example, 3 with two rows gives 0. An empty
     * table makes row 0 throw IndexOutOfBoundsException, which opens MainActivity. Other errors,
     * such as a null config, are printed and leave the lists empty or partly filled.
     */
    private void loadInterstitials(int order) {
        interstitialsById = new HashMap<Integer, Interstitial>();
        interstitials = new ArrayList<Interstitial>();
        try {
            for (Interstitial interstitial : blogConfig
                    .getInterstitials()) {
                interstitialsById.put(interstitial.getId(), interstitial);
            }
            if (order >= blogConfig.getInterstitialOrder().length) {
                order = 0;
            }
            for (Integer id : blogConfig.getInterstitialOrder()[order]) {
                // An id not present in getInterstitials is skipped.
                if (interstitialsById.containsKey(id))
                    interstitials.add(interstitialsById.get(id));
            }

        } catch (IndexOutOfBoundsException e) {
            Log.e("SPLASH_ACTIVITY", "Add at least one interstitialOrder");
            openMainActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry gets a new provider for its network, with this activity as listener. Results come
     * back through onLoaded, onFailed and the other AdStateListener methods.
     */
    protected void loadInterstitial(Interstitial interstitial) {
        AdNetwork adNetwork;
        try {
            // Unknown network names map to DUMMY, which never loads, so such entries count as
            // failed.
            adNetwork = AdNetwork.valueOf(interstitial.getNetworkType());
        } catch (IllegalArgumentException e) {
            adNetwork = AdNetwork.DUMMY;
        }
        Log.d("SPLASH_ACTIVITY", "Loading " + interstitial.getNetworkType()
                + " - " + interstitial.getState().getInterstitialState());
        switch (adNetwork) {
            case ADMOB:
                admobProvider = new AdMobProvider();
                admobProvider.listener = this;
                admobProvider.loadInterstitial(this, interstitial);
                break;
            case STARTAPP:
                startAppProvider = new StartAppProvider();
                startAppProvider.listener = this;
                startAppProvider.loadInterstitial(this, interstitial);
                break;
            case FACEBOOK:
                facebookProvider = new FacebookProvider();
                facebookProvider.listener = this;
                facebookProvider.loadInterstitial(this, interstitial);
                break;
            case APPNEXT:
                appnextProvider = new AppnextProvider();
                appnextProvider.listener = this;
                appnextProvider.loadInterstitial(this, interstitial);
                break;
            default:
                // This is marked failed synchronously; if every entry fails this way, the last
                // call opens MainActivity.
                onFailed(interstitial);
                break;
        }
    }

    /**
     * Shows the first LOADED entry in list order, not the one that loaded first. With order [A,
     * B], B loaded at 500 ms and A at 1500 ms, the show at 2500 ms picks A. It must run on the UI
     * thread, and with nothing loaded MainActivity opens.
     */
    protected void showFirstLoaded() {
        Log.d("SPLASH_ACTIVITY", "Showing Interstitial! :)");
        for (Interstitial interstitial : interstitials) {
            if (interstitial.getState().equals(InterstitialState.LOADED)) {
                switch (AdNetwork.valueOf(interstitial.getNetworkType())) {
                    case ADMOB:
                        admobProvider.showInterstitial(interstitial);
                        break;
                    case STARTAPP:
                        startAppProvider.showInterstitial(interstitial);
                        break;
                    case FACEBOOK:
                        facebookProvider.showInterstitial(interstitial);
                        break;
                    case APPNEXT:
                        appnextProvider.showInterstitial(interstitial);
                        break;
                    default:
                        break;
                }
                // Only one ad is shown per call; the flow then goes on through onClosed or
                // onTimedOut.
                return;
            }
        }
        Log.d("SPLASH_ACTIVITY",
                "There are not insterstitial loaded to show. Starting MainActivity... ");
        openMainActivity();

    }

    @Override
    public void onShowed(Interstitial interstitial) {
        // Marked SHOWED, so later scans of showFirstLoaded skip it.
        interstitial.setState(InterstitialState.SHOWED);
        replaceInterstitial(interstitial);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Showed - "
                + "INTERSTITIAL SHOWED " + interstitial.getNetworkType()
                + " - " + interstitial.getState().getInterstitialState());
    }

    @Override
    public void onLoaded(Interstitial interstitial) {
        interstitial.setState(InterstitialState.LOADED);
        replaceInterstitial(interstitial);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Loaded - "
                + "INTERSTITIAL LOADED " + interstitial.getNetworkType() + " - "
                + interstitial.getState().getInterstitialState());

        // Later loads only mark their state; the scheduled show chooses among all entries loaded
        // by then.
        if (firstLoaded) {
            firstLoaded = false;
            new DelayedShowTask().execute(new Integer[]{SPLASH_DELAY_MS});
        }
    }

    @Override
    public void onFailed(Interstitial interstitial) {
        interstitial.setState(InterstitialState.FAILED);
        replaceInterstitial(interstitial);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Failed - "
                + "INTERSTITIAL FAILED " + interstitial.getNetworkType() + " - "
                + interstitial.getState().getInterstitialState());
        // Once every entry has failed, nothing is left to show and the main screen opens.
        for (Interstitial other : interstitials) {
            if (!other.getState().equals(InterstitialState.FAILED)) {
                return;
            }
        }
        openMainActivity();
    }

    @Override
    public void onClosed(Interstitial interstitial) {
        // Closing the shown ad ends the splash.
        interstitial.setState(InterstitialState.CLOSED);
        replaceInterstitial(interstitial);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Closed - "
                + "INTERSTITIAL CLOSED " + interstitial.getNetworkType() + " - "
                + interstitial.getState().getInterstitialState());
        openMainActivity();
    }

    @Override
    public void onTimedOut(Interstitial interstitial) {
        // Reset to INIT, which is not LOADED, so the following scan moves past it.
        interstitial.setState(InterstitialState.INIT);
        replaceInterstitial(interstitial);
        Log.d("SPLASH_ACTIVITY", "On Interstitial OutTime - "
                + "INTERSTITIAL NOT LOADED IN TIME "
                + interstitial.getNetworkType() + " - "
                + interstitial.getState().getInterstitialState());
        // The next loaded entry is tried; with none left, the main screen opens.
        showFirstLoaded();
    }

    @Override
    public void onClicked(Interstitial interstitial) {
        // Only the state changes; navigation is left to the close callback.
        interstitial.setState(InterstitialState.OPENED);
        replaceInterstitial(interstitial);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Clicked - "
                + "INTERSTITIAL CLICKED " + interstitial.getNetworkType()
                + " - " + interstitial.getState().getInterstitialState());
    }

    @Override
    public void onBannerFailed() {

    }

    /**
     * The state is already set on the object; this writes it back at the index that equals finds.
     * The entry must be in interstitials, since indexOf returns -1 otherwise and set throws.
     */
    private void replaceInterstitial(Interstitial interstitial) {
        int currentPosition = interstitials.indexOf(interstitial);
        interstitials.set(currentPosition, interstitial);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void openMainActivity() {
        // finish keeps the splash screen out of the back stack.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * doInBackground starts a separate thread and returns null at once. That thread sleeps the
     * given milliseconds, then runs showFirstLoaded on the UI thread.
     */
    class DelayedShowTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return waitThenShow((Integer[]) params);
        }

        protected String waitThenShow(final Integer... params) {
            final int delay = params[0];
            Log.d("SPLASH_ACTIVITY", "Waiting for " + delay + " miliseconds");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // An interrupted sleep is printed, and the show then happens early.
                    try {Thread.sleep(delay);} catch (Exception e) {e.printStackTrace();}
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFirstLoaded();
                        }
                    });
                }
            }).start();
            return null;
        }
    }
}
