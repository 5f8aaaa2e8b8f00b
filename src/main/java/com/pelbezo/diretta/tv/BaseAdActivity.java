/*
 * Base for activities that show ads. It reads ad settings stored as JSON and builds an ordered
 * list of interstitials for the current request. It then drives one provider per ad network
 * through load and show. Providers report back through the AdStateListener callbacks here, which
 * record each interstitial's state in the shared list, and a shown interstitial is loaded again at
 * once so a later show can use it. Subclasses call initActivity from onCreate, set adContainer
 * before loadBanner, and call showInterstitial or hasLoadedInterstitial afterwards; a failing
 * banner falls back once to a second network.
 */
package com.pelbezo.diretta.tv;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelbezo.diretta.tv.ads.AdMobProvider;
import com.pelbezo.diretta.tv.ads.AdNetwork;
import com.pelbezo.diretta.tv.ads.AdProvider;
import com.pelbezo.diretta.tv.ads.AdStateListener;
import com.pelbezo.diretta.tv.ads.AppnextProvider;
import com.pelbezo.diretta.tv.ads.FacebookProvider;
import com.pelbezo.diretta.tv.ads.StartAppProvider;
import com.pelbezo.diretta.tv.panel.BlogEntity;
import com.pelbezo.diretta.tv.panel.Interstitial;
import com.pelbezo.diretta.tv.panel.InterstitialState;
import com.pelbezo.diretta.tv.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAdActivity extends AppCompatActivity implements AdStateListener {


    /**
     * Rebuilt by each buildInterstitialOrder call and used only to resolve the ids in an order
     * row.
     */
    private Map<Integer, Interstitial> interstitialsById;
    /**
     * Interstitials in show order, holding the state each callback writes. It starts empty, so the
     * loops here do nothing when the activity is offline.
     */
    private List<Interstitial> interstitials = new ArrayList<>();
    protected BlogEntity settings;
    /**
     * Must be set by the subclass before loadBanner, which adds every banner view to it.
     */
    protected RelativeLayout adContainer;
    /**
     * Latest provider for each network: loadInterstitial replaces the field on every call, and
     * showInterstitial calls show on whatever the field holds for that network.
     */
    protected AdProvider adMobInterstitial, adMobBanner;
    protected AdProvider facebookInterstitial, startAppInterstitial, appNextInterstitial;
    protected AdProvider facebookBanner, startAppBanner, appNextBanner;
    /**
     * True until the first banner failure, so the fallback in onBannerFailed runs at most once.
     */
    private boolean bannerPending = true;
    public AdStateListener adListener = null;

    /**
     * Takes the place of super.onCreate, so a subclass calls this from its own onCreate instead.
     * currentRequest selects which interstitialOrder row is used.
     */
    protected void initActivity(Bundle savedInstanceState, int contentView, int currentRequest) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);

        adListener = this;

        // The TypeToken gives Gson the target type for the settings JSON, which is read from the
        // "preferences" string saved through AppUtils.
        Type blogEntityType = new TypeToken<BlogEntity>() {
        }.getType();
        Gson gson = new Gson();
        // A parse failure falls back to a default BlogEntity, so later settings reads still have
        // an object to call.
        try {
            settings = gson.fromJson(AppUtils.getString(this, "preferences"), blogEntityType);
        } catch (Exception e) {
            settings = new BlogEntity();
        }

        // The interstitial list is built only when online. When offline it stays empty, so nothing
        // is shown and a channel click plays at once.
        if (AppUtils.isOnline(getApplicationContext())) {
            buildInterstitialOrder(currentRequest);
            for (Interstitial interstitial : interstitials) {
                loadInterstitial(interstitial);
            }
        }
    }

    @Override
    public void onShowed(Interstitial interstitial) {
        interstitial.setState(InterstitialState.SHOWED);
        updateInterstitial(interstitial);
        Log.d("On Interstitial Showed", "INTERSTITIAL SHOWED " + interstitial.getNetworkType() + " - " + interstitial.getState().getInterstitialState());
    }

    @Override
    public void onLoaded(Interstitial interstitial) {
        interstitial.setState(InterstitialState.LOADED);
        updateInterstitial(interstitial);
        Log.d("On Interstitial Loaded", "INTERSTITIAL LOADED " + interstitial.getNetworkType() + " - " + interstitial.getState().getInterstitialState());
    }

    @Override
    public void onFailed(Interstitial interstitial) {
        interstitial.setState(InterstitialState.FAILED);
        updateInterstitial(interstitial);
        Log.d("On Interstitial Failed", "INTERSTITIAL FAILED " + interstitial.getNetworkType() + " - " + interstitial.getState().getInterstitialState());
    }

    @Override
    public void onClosed(Interstitial interstitial) {
        interstitial.setState(InterstitialState.CLOSED);
        updateInterstitial(interstitial);
        Log.d("On Interstitial Closed", "INTERSTITIAL CLOSED " + interstitial.getNetworkType() + " - " + interstitial.getState().getInterstitialState());
    }

    @Override
    public void onTimedOut(Interstitial interstitial) {
        // A show attempt found the ad not ready. INIT keeps the entry out of showInterstitial and
        // hasLoadedInterstitial until a provider reports it loaded again.
        interstitial.setState(InterstitialState.INIT);
        updateInterstitial(interstitial);
        Log.d("On Interstitial OutTime", "INTERSTITIAL NOT LOADED IN TIME " + interstitial.getNetworkType() + " - " + interstitial.getState().getInterstitialState());
    }

    @Override
    public void onClicked(Interstitial interstitial) {
        interstitial.setState(InterstitialState.OPENED);
        updateInterstitial(interstitial);
        Log.d("On Interstitial Clicked", "INTERSTITIAL CLICKED " + interstitial.getNetworkType() + " - " + interstitial.getState().getInterstitialState());
    }

    /**
     * Writes the entry back at its own index. After SHOWED it starts a new load, so the same slot
     * can become LOADED again for a later show.
     */
    private void updateInterstitial(Interstitial interstitial) {
        int position = interstitials.indexOf(interstitial);
        interstitials.set(position, interstitial);
        if (interstitial.getState().equals(InterstitialState.SHOWED)) {
            loadInterstitial(interstitial);
        }
    }

    protected void loadInterstitial(Interstitial interstitial) {
        AdNetwork adNetwork;
        try {
            // A network name that matches no constant becomes DUMMY. No case handles DUMMY, so
            // that interstitial is never loaded and keeps its state.
            adNetwork = AdNetwork.valueOf(interstitial.getNetworkType());
        } catch (IllegalArgumentException e) {
            adNetwork = AdNetwork.DUMMY;
        }
        Log.d("LOADING INTERSTITIAL", "Loading " + interstitial.getNetworkType() + " - " + interstitial.getState().getInterstitialState());
        switch (adNetwork) {
            // Each call makes a new provider with this activity as listener, and that provider's
            // callbacks then set the state through the methods above.
            case ADMOB:
                adMobInterstitial = new AdMobProvider();
                adMobInterstitial.listener = this;
                adMobInterstitial.loadInterstitial(this, interstitial);
                break;
            case STARTAPP:
                startAppInterstitial = new StartAppProvider();
                startAppInterstitial.listener = this;
                startAppInterstitial.loadInterstitial(this, interstitial);
                break;
            case FACEBOOK:
                facebookInterstitial = new FacebookProvider();
                facebookInterstitial.listener = this;
                facebookInterstitial.loadInterstitial(this, interstitial);
                break;
            case APPNEXT:
                appNextInterstitial = new AppnextProvider();
                appNextInterstitial.listener = this;
                appNextInterstitial.loadInterstitial(this, interstitial);
                break;
        }
    }

    /**
     * Walks the list in order and shows the first LOADED interstitial. With none loaded it does
     * nothing.
     */
    protected void showInterstitial() {
        for (Interstitial interstitial : interstitials) {
            if (interstitial.getState().equals(InterstitialState.LOADED)) {
                switch (AdNetwork.valueOf(interstitial.getNetworkType())) {
                    case ADMOB:
                        adMobInterstitial.showInterstitial(interstitial);
                        break;
                    case STARTAPP:
                        startAppInterstitial.showInterstitial(interstitial);
                        break;
                    case FACEBOOK:
                        facebookInterstitial.showInterstitial(interstitial);
                        break;
                    case APPNEXT:
                        appNextInterstitial.showInterstitial(interstitial);
                        break;
                }
                // Returning here limits each call to one interstitial.
                return;
            }
        }
    }

    @Override
    public void onBannerFailed() {
        if (bannerPending)
            loadBanner(settings.getSecondBannerNetwork(), settings.getSecondBannerPlacementId());
        bannerPending = false;
    }

    protected void loadBanner(String network, String placementId) {
        AdNetwork adNetwork;
        try {
            adNetwork = AdNetwork.valueOf(network);
        } catch (IllegalArgumentException e) {
            adNetwork = AdNetwork.DUMMY;
        }
        // DUMMY, or a name that matches no network, adds no banner.
        switch (adNetwork) {
            case ADMOB:
                adMobBanner = new AdMobProvider();
                adMobBanner.listener = this;
                AdView adMobView = (AdView) adMobBanner.createBanner(this, placementId);
                // Only the AdMob banner is loaded here. The Appnext and Facebook banners start
                // loading inside createBanner.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();
                adMobView.loadAd(adRequest);
                adContainer.addView(adMobView);
                break;
            case STARTAPP:
                startAppBanner = new StartAppProvider();
                startAppBanner.listener = this;
                adContainer.addView(startAppBanner.createBanner(this, placementId));
                break;
            case APPNEXT:
                appNextBanner = new AppnextProvider();
                appNextBanner.listener = this;
                adContainer.addView(appNextBanner.createBanner(this, placementId));
                break;
            case FACEBOOK:
                facebookBanner = new FacebookProvider();
                facebookBanner.listener = this;
                adContainer.addView(facebookBanner.createBanner(this, placementId));
                break;
        }
    }

    /**
     * Maps interstitials by id, then picks the order row for this request, falling back to row 0
     * when the request number is past the end. For example, with 2 rows, request 5 uses row 0. An
     * id missing from the map is skipped.
     */
    private void buildInterstitialOrder(int requestNumber) {
        interstitialsById = new HashMap<>();
        interstitials = new ArrayList<>();
        try {
            for (Interstitial interstitial : settings.getInterstitials())
                interstitialsById.put(interstitial.getId(), interstitial);
            int order = (requestNumber >= settings.getInterstitialOrder().length) ? 0 : requestNumber;
            for (int interstitialId : settings.getInterstitialOrder()[order]) {
                if (interstitialsById.containsKey(interstitialId))
                    interstitials.add(interstitialsById.get(interstitialId));
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e("ACTIVITY", "Add at least one interstitialOrder");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any interstitial is LOADED, that is, when showInterstitial would show something
     * now.
     */
    protected boolean hasLoadedInterstitial() {
        boolean found = false;
        for (Interstitial interstitial : interstitials) {
            if (interstitial.getState().equals(InterstitialState.LOADED)) {
                found = true;
                break;
            }
        }
        return found;
    }
}
