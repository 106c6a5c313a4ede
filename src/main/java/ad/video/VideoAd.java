/*
 * Holds the state of one VAST video ad: its XML, an int lifecycle code, a loaded flag, two timers,
 * the bound container view and a controller that is released on teardown. VideoAdTask drives
 * loading and dismissal by reading and writing these public fields directly. This class supplies
 * the helpers those tasks call, such as posting work or errors to the main thread and stopping
 * timers. Construction fails at once when the context is null or the source yields empty XML.
 */
package ad.video;

import player.view.TaskRunnable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.iab.AdSettings;

import ads.gamadapter.CallbackTask;

import request.VastSource;

import controller.VastController;

import com.verve.ng.sdk.NextGenError;

import scheduling.Scheduler;

import util.CountdownTimer;

import cache.VideoCache;

import diagnostics.Diagnostics;

import config.ConfigHolder;

import signal.Logger;

public final class VideoAd {
    /**
     * Lifecycle code: 200 idle, 201 loading, 202 shown. A load is skipped on 201 or 202, and a
     * dismiss acts only on 202.
     */
    public int state;
    public final Context context;
    /**
     * Bound to the main looper, so everything posted through postToMain runs on the UI thread;
     * cancelFetcherTimer clears every pending post on it.
     */
    public final Handler handler;
    public boolean loaded;
    public long loadStartTime;
    public VideoCache renderer;
    /**
     * Volatile so that a view bound on one thread is seen by tasks that read it on another.
     */
    public volatile VideoContainerView adView;
    public CountdownTimer expirationTimer;
    /**
     * Three-minute timer that a load starts only when none exists; stopFetcherTimer nulls it so
     * that the next load starts a fresh one.
     */
    public CountdownTimer fetcherTimer;
    public boolean paused;
    public final Scheduler scheduler;
    public final VastController vastController;
    public final String vastXml;

    public VideoAd(Context context, VastSource vastSource, ConfigHolder listener, Listener mediationPrivacySettings) {
        // Delegates with both flags set to true.
        this(context, vastSource, true, true, listener, mediationPrivacySettings);
        this.paused = false;
    }

    public VideoAd(Context context, VastSource vastSource, boolean z2, boolean z10, ConfigHolder configHolder, Listener listener) {
        this.handler = new Handler(Looper.getMainLooper());
        String vastXml2 = vastSource.getXml();
        // A null context or empty XML aborts construction with a NextGenError, which is thrown
        // unwrapped through sneakyThrow.
        if (context == null || TextUtils.isEmpty(vastXml2)) {
            NextGenError nextGenError = new NextGenError("Error rendering VAST ad");
            nextGenError.b = 18;
            throw sneakyThrow(nextGenError);
        }
        // Starts idle (200), so the first load passes the loading/showing guard.
        this.state = 200;
        this.context = context;
        this.vastXml = vastXml2;
        this.scheduler = new Scheduler();
        this.vastController = new VastController(Diagnostics.get());
    }

    public final void bindView(VideoContainerView videoContainerView) {
        if (videoContainerView != null) {
            Logger.info("VideoAd", "Bind view (visibility: " + videoContainerView.getVisibility() + ")");
            this.adView = videoContainerView;
        } else {
            Logger.error("VideoAd", "Bind view is null", null);
        }
    }

    public final void cancelFetcherTimer() {
        Logger.info("BaseVideoAdInternal", "Cancel ad fetcher");
        this.scheduler.getClass();
        // Passing null removes every callback and message on this ad's handler, including error
        // reports queued by reportError; the delayed refresh uses its own Handler and is not
        // removed here.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears loaded and returns state to 200 so that a later load is not rejected, cancels both
     * timers, drops queued main-thread posts, then releases the VAST controller.
     */
    public final void destroy() {
        Logger.info("BaseVideoAd", "Ad will be destroyed");
        this.loaded = false;
        if (this.expirationTimer != null) {
            Logger.info("BaseVideoAdInternal", "Stop schedule expiration");
            this.expirationTimer.cancel();
            this.expirationTimer = null;
        }
        stopFetcherTimer();
        this.state = 200;
        cancelFetcherTimer();
        Logger.info("BaseVideoAdInternal", "Release ViewControllerVast");
        this.vastController.release();
    }

    public final void onEndCardReset() {
    }

    public final void pauseEndCardTimer() {
        Logger.info("VideoAd", "pause End Card Timer");
    }

    public final void postDelayedRefresh() {
        // Runs the task after 500 ms on a new main-looper Handler, so neither cancelFetcherTimer
        // nor destroy removes it.
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this, 9), 500L);
    }

    public final void postToMain(Runnable runnable) {
        this.handler.post(runnable);
    }

    public final void reportError(AdSettings adSettings) {
        // Errors arrive asynchronously on the main thread: the caller returns before the callback
        // runs, and a destroy before then discards it.
        postToMain(new CallbackTask(24, this, adSettings));
    }

    public final void resumeEndCardTimer() {
        Logger.info("VideoAd", "resume End Card Timer");
    }

    public final void stopFetcherTimer() {
        Logger.info("BaseVideoAdInternal", "Stop fetcher timer");
        CountdownTimer countdownTimer = this.fetcherTimer;
        // With no timer set, a call only logs.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            this.fetcherTimer = null;
        }
    }

    // Throws a checked throwable from a constructor that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable propagates as-is without wrapping; the
        // RuntimeException return type only lets the caller write throw so that the compiler sees
        // the constructor end there.
        throw (T) thrown;
    }
}
