/*
 * Presents a VAST video ad and reports its viewability. The constructor joins a process-wide
 * ViewabilityRegistry as a listener. load then builds a VastPlayer with a VastTracker and installs
 * the callback that reaches the CallbackHandler. trackViewability either hands the tracker to the
 * registry or fires the impression directly, depending on placement, and stopTracking undoes that.
 * Calls follow the order constructor, load, tracking, destroy: tracker and presenter stay null
 * until load succeeds, and destroy sets a flag that makes later load calls return early.
 */
package ads.vast;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import ai.TimerListener;

import app.analytics.AppEventStore;
import app.path.ViewabilityRegistry;

import ci.AdModel;
import ci.AdRequest;
import ci.CallbackHandler;
import ci.Placement;

import com.verve.ng.sdk.contentinfo.AdFeedbackFormHelper;
import com.verve.ng.sdk.views.PresenterViewListener;
import com.verve.ng.sdk.views.ViewabilityContainer;

import en.EventBuffer;

import gh.ClickListener;

import gi.Event;

import gj.CachedVastFile;
import gj.VastPlayer;
import gj.VastPresenterCallback;
import gj.VastTracker;

import h.FeedbackCallback;

import ij.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import nh.AdManager;
import nh.VideoListener;

import ni.AdListener;
import ni.AdPresenter;

import oh.StatsReporter;

import org.json.JSONObject;

import signal.Checks;
import signal.SignalValue;

public final class VastAdPresenter implements AdPresenter, app.viewability.ImpressionListener, PresenterViewListener {

    public final ImpressionListener impressionListener;
    public final ClickListener clickListener;

    public final Context context;
    public final AdModel ad;
    public final AdRequest adRequest;
    public final StatsReporter statsReporter;

    public final Placement placement;
    /**
     * Set by destroy; load checks it and refuses to build a player afterwards.
     */
    public boolean destroyed;
    public AdListener adListener;
    public Object videoListener;

    /**
     * Guards onLinkClicked against a second click while one is handled; within this class only the
     * invalid-URL path clears it.
     */
    public boolean linkClicking;

    public FrameLayout container;

    public final ViewabilityRegistry manager;

    public boolean impressionSent = false;

    /**
     * Both tracker and presenter stay null until load runs with a non-null ad.
     */
    public VastTracker tracker;
    public VastPlayer presenter;

    public final EventBuffer eventBuffer;

    public final CallbackHandler callback;

    public AdListener secondaryListener;
    public final TimerListener timerListener;

    public VastAdPresenter(Context context, AdModel ad, AdRequest adRequest, Placement placement, CallbackHandler listener) {

        new ArrayList<>();
        this.impressionListener = new ImpressionListener(this);
        this.clickListener = new ClickListener(this, 2);
        this.eventBuffer = new EventBuffer(27);
        this.timerListener = new TimerListener(this, 1);
        this.linkClicking = false;

        this.context = context;
        this.adRequest = adRequest;
        this.ad = ad;
        this.statsReporter = AdManager.createStatsReporter();

        // Set placement
        if (null != placement) {
            this.placement = placement;
        } else {
            // A null placement defaults to AD_VIEWABLE, which routes viewability through the
            // shared registry rather than direct impressions.
            this.placement = Placement.AD_VIEWABLE;
        }
        // Register with the shared viewability registry
        {
            final ViewabilityRegistry manager;
            {
                // Creates the registry singleton lazily with an empty listener list, so presenters
                // built later reuse the same instance.
                if (ViewabilityRegistry.instance == null) {
                    ViewabilityRegistry obj = new ViewabilityRegistry(3, false);
                    obj.listeners = new ArrayList<>();
                    ViewabilityRegistry.instance = obj;
                }
                manager = ViewabilityRegistry.instance;
            }
            this.manager = manager;
            // The matching removal is in destroy; until then the registry keeps referencing this
            // presenter.
            manager.listeners.add(this);
        }
        this.callback = listener;
        if (ad != null) {
            new SignalValue(null);
            new SignalValue(null);
        }
        if (ad != null) {
            new SignalValue();
            new SignalValue();
        }
        if (ad != null) {
            new SignalValue(0);
        }
    }

    @Override
    public void onEventReceived(Event event) {
    }

    @Override
    public void stopTracking() {
        // Only AD_VIEWABLE presenters gave their tracker to the registry in trackViewability, so
        // only they remove it.
        if (this.placement == Placement.AD_VIEWABLE) {
            VastTracker localTracker = this.tracker;
            ViewabilityRegistry inst = ViewabilityRegistry.getInstance();
            inst.remove(localTracker);
        }

        VastPlayer current = this.presenter;
        // Nothing more to do if load never created a player.
        if (current == null) {
            return;
        }
        current.getClass();
        // Replaces the player's callback with one built from the player alone, dropping the
        // CallbackHandler that load passed in.
        current.setCallback(new VastPresenterCallback(current));
    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void setSecondaryListener(AdListener adListener) {
        secondaryListener = adListener;
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void onImpression(View v) {
    }

    @Override
    public synchronized void onLinkClicked(String url) {
        // Repeat clicks return here while the flag is set; synchronized stops two threads from
        // both passing the check.
        if (linkClicking)
            return;

        linkClicking = true;

        AdFeedbackFormHelper helper = new AdFeedbackFormHelper(null);

        // A valid URL with a null ad also takes the else branch and logs "URL is invalid".
        if (Checks.isValidUrl(url) && ad != null) {
            helper.showFeedbackForm(context, url, ad, "banner",
                    new FeedbackCallback(this, 28));
        } else {
            Checks.logError("VastAdPresenter", "URL is invalid", null);
            // no loading should occur because of an invalid link
            linkClicking = false;
        }
    }

    @Override
    public void trackViewability(ViewabilityContainer v) {
        if (placement == Placement.AD_VIEWABLE) {
            VastTracker localTracker = this.tracker;
            // Throws NullPointerException when ad is null, so this branch requires an ad.
            ad.getClass();
            ImpressionListener localListener = this.impressionListener;
            // The registry receives the tracker, the request and impressionListener, whose
            // onImpression forwards to the player.
            ViewabilityRegistry.track(localTracker, adRequest, localListener, v);
        } else {
            // Other placements count the impression at once if a player exists.
            VastPlayer presenter = this.presenter;
            if (presenter != null) {
                presenter.trackImpression();
            }
        }
    }

    @Override
    public JSONObject getPlacementParams() {
        return null;
    }

    @Override
    public void destroy() {
        // A null player, as before load, is skipped.
        if (presenter != null) {
            presenter.release();
        }
        manager.listeners.remove(this);
        adListener = null;
        destroyed = true;
    }

    @Override
    public AdModel getAd() {
        return ad;
    }

    @Override
    public void load() {
        // checkState is given !destroyed, and a false result aborts the load.
        if (!Checks.checkState(!destroyed, "VastMRectPresenter is destroyed")) return;

        // A null ad makes load a silent no-op, with no player, no tracker and no error callback.
        if (ad != null) {
            try {
                // Init VastPlayer
                VastPlayer player;
                {
                    player = new VastPlayer(context, ad, false, false, clickListener, null);
                    player.fullscreen = false;
                }
                this.presenter = player;
                VastTracker newTracker;
                {
                    newTracker = new VastTracker(context);
                }
                this.tracker = newTracker;
                // The same tracker instance is attached to the player and kept in a field, so
                // trackViewability and stopTracking act on it.
                this.presenter.addTracker(this.tracker);
                this.presenter.timerListener = timerListener;

                // Drop the stored entry for this ad's cache key
                if (!TextUtils.isEmpty(ad.cacheKey)) {
                    AppEventStore store = AdManager.getEventStore();
                    String cacheKey = ad.cacheKey;
                    CachedVastFile cachedFile = (CachedVastFile) store.stateMap.remove(cacheKey);
                }
                final VastPlayer currentPlayer = this.presenter;
                final CallbackHandler viewListener = callback;
                currentPlayer.getClass();
                // Wires the player to the CallbackHandler given to the constructor; stopTracking
                // later swaps this for a callback without it.
                currentPlayer.setCallback(new VastPresenterCallback(currentPlayer, viewListener));
            } catch (Exception ex) {
                // Log error
                String message = ex.getMessage();
                // Any exception while building the player is reported to both listeners, each only
                // if set; the video listener gets error code 0.
                Checks.logError("VastAdPresenter", message, null);

                // Notify failure
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdError(this);
                }

                Object listener2 = this.videoListener;
                if (listener2 != null) {
                    ((VideoListener) listener2).onVideoError(0);
                }
            }
        }
    }

    @Override
    public void onIconClicked(List urls) {
        // Each URL in a non-empty list is preloaded through ImageLoader with the flag false; a
        // null or empty list skips preloading.
        if (urls != null && !urls.isEmpty()) {
            for (int i = 0; i < urls.size(); i++) {
                String url = (String) urls.get(i);
                ImageLoader.preload(context, url, false);
            }
        }
        if (statsReporter != null) {
            String source = AdManager.source;
        }
    }

}
