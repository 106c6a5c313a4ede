/*
 * Bundles many unrelated deferred jobs into one Runnable type: an integer id picks a branch in
 * run(), and that branch casts the stored target to the type it expects and acts on it. Callers
 * post an instance to a view, handler or executor. Some branches post the same instance again to
 * repeat: the two progress timers every 50 ms until done, and the smooth scroller once per
 * animation frame. Branch 9 wraps itself in a branch-8 instance and posts that to the main thread,
 * so branch 8 reaches its VideoAd through two levels of target. Apart from that nesting, branches
 * share no state of their own; each works only on its target.
 */
package player.view;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.iab.omid.library.appodeal.Omid;
import com.iab.omid.library.appodeal.adsession.Partner;

import action.ActionCallback;

import ad.support.CubicToRelative;
import ad.support.OverflowMenuHolder;
import ad.support.ToolbarWrapper;

import ad.convert.AdErrorInfo;

import app.ui.view.ViewAnimator;
import app.ui.view.ViewPropertyHelper;

import component.ComponentHolder;

import countdown.CountdownCompleteListener;
import countdown.ProgressCountdownView;

import drawable.StateDrawable;

import ignite.IgniteServiceConnector;

import igniteerror.IgniteErrorCode;
import igniteerror.IgniteErrorReporter;
import igniteerror.IgniteErrorType;

import ignitelog.IgniteLogHolder;

import io.bidmachine.AdRequest;
import io.bidmachine.AdResponse;
import io.bidmachine.TrackEventType;
import io.bidmachine.p1_2;
import io.bidmachine.q1_2;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.cache.EnvelopeCache;
import io.sentry.cache.IEnvelopeCache;

import java.io.File;
import java.lang.ref.WeakReference;

import loader.ReleasableLoader;

import logging.LogInstrument;

import menu.MenuBuilder;

import omid.OmidState;

import pager.ScrollPager;

import progress.ProgressBarView;
import progress.ProgressCompleteListener;
import progress.ProgressState;

import resource.ResourceLoader;

import result.ResultListener;

import scroll.ScrollAnimation;
import scroll.SmoothScroller;

import timer.MoveToAbsolute;

import updater.ProgressUpdater;

import net.jalvovia.AndroidUtils;
import util.Logger2;
import net.jalvovia.RequestState;
import util.RequestTask;

import ad.video.VideoAd;

import widget.TouchView;

/**
 * Runs one of several deferred tasks, selected by {@link #taskId}, against {@link #target}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); ids 0 to 28 have their own cases, and any other value falls to
     * the ScrollPager default.
     */
    public final int taskId;
    /**
     * Must be an instance of the type the chosen branch casts to, or run() throws
     * ClassCastException; branch 8 expects another TaskRunnable and branch 16 a WeakReference.
     */
    public final Object target;

    /**
     * Takes the target first and the id second, the reverse of the field order.
     */
    public TaskRunnable(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                HorizontalToAbsolute horizontalToAbsolute = (HorizontalToAbsolute) this.target;
                // Applies the value stored on the target when this task was posted, so the latest
                // pending value is used at run time rather than at post time.
                horizontalToAbsolute.update(horizontalToAbsolute.pendingValue);
                return;
            case 1:
                ViewPager viewPager = (ViewPager) this.target;
                // Marks the pager idle (0) before populating, so that populate lays out pages for
                // a settled position.
                viewPager.setScrollState(0);
                viewPager.populate();
                return;
            case 2:
                ProgressBarView progressBarView = (ProgressBarView) this.target;
                ProgressState progressState = progressBarView.state;
                // Without a progress listener the timer stops here and does not post itself again.
                if (progressBarView.listener == null) {
                    return;
                }
                long elapsed = progressState.elapsedMillis;
                // Time only advances while the view is shown; a hidden view still reposts below,
                // which pauses the countdown rather than ending it.
                if (progressBarView.isShown()) {
                    elapsed += 50;
                    progressState.elapsedMillis = elapsed;
                    MoveToAbsolute progressUpdater = progressBarView.listener;
                    long duration = progressState.durationMillis;
                    // Percent and whole seconds left are derived from elapsed and duration; e.g.
                    // elapsed 950 becomes 1000 of 3000, giving 33 percent and ceil(2000/1000) = 2
                    // seconds. durationMillis must be nonzero, since long division by zero throws.
                    progressUpdater.onProgress((int) ((100 * elapsed) / duration), (int) Math.ceil((duration - elapsed) / 1000.0));
                }
                // Finishing needs elapsed to reach the duration; the completion listener fires
                // only when completionRatio is positive.
                if (elapsed >= progressState.durationMillis) {
                    progressBarView.finish();
                    if (progressState.completionRatio > 0.0f) {
                        ProgressCompleteListener progressCompleteListener = progressBarView.completionListener;
                        if (progressCompleteListener != null) {
                            progressCompleteListener.onComplete();
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Reposts this same instance, giving a 50 ms tick that matches the 50 added to
                // elapsed above.
                progressBarView.postDelayed(this, 50);
                return;
            case 3:
                MediaView mediaView = (MediaView) this.target;
                // Rebuilds the media view from scratch: old children and the old component API are
                // dropped before a fresh media view API is made from the stored constructor
                // parameters.
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext())
                        .createMediaViewApi();
                // The new API is attached before it is initialized, and initialize receives the
                // same constructor parameters and this view.
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            case 4:
                ((ActionCallback) this.target).execute(null);
                return;
            case 5:
                ((ComponentHolder) this.target).component.startLoading();
                return;
            case 6:
                // Same 50 ms timer logic as branch 2, applied to the countdown view with its own
                // listener types.
                ProgressCountdownView progressCountdownView = (ProgressCountdownView) this.target;
                ProgressState countdownState = progressCountdownView.state;
                if (progressCountdownView.listener == null) {
                    return;
                }
                long countdownElapsed = countdownState.elapsedMillis;
                if (progressCountdownView.isShown()) {
                    countdownElapsed += 50;
                    countdownState.elapsedMillis = countdownElapsed;
                    ProgressUpdater countdownUpdater = progressCountdownView.listener;
                    long countdownDuration = countdownState.durationMillis;
                    // Same derivation as branch 2, e.g. 500 of 2000 ms gives 25 percent and 2
                    // seconds left.
                    countdownUpdater.onProgress((int) ((100 * countdownElapsed) / countdownDuration), (int) Math.ceil((countdownDuration - countdownElapsed) / 1000.0));
                }
                if (countdownElapsed >= countdownState.durationMillis) {
                    progressCountdownView.finish();
                    if (countdownState.completionRatio > 0.0f) {
                        CountdownCompleteListener countdownCompleteListener = progressCountdownView.completionListener;
                        if (countdownCompleteListener != null) {
                            countdownCompleteListener.onComplete();
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Keeps ticking only while the countdown has not reached its duration.
                progressCountdownView.postDelayed(this, 50);
                return;
            case 7:
                ((ReleasableLoader) this.target).onLoaderReleased();
                return;
            case 8:
                LogInstrument.debug("VideoAd", "Banner did start showing ad");
                // The target here is the wrapper made by branch 9, so the VideoAd is that
                // wrapper's own target.
                VideoAd videoAd = (VideoAd) ((TaskRunnable) this.target).target;
                // State 202 is the value this branch itself assigns on a successful show, so a
                // second run returns early without showing again.
                if (videoAd.state == 202) {
                    LogInstrument.debug("VideoAd", "Banner already displays on screen");
                    return;
                }
                // Showing needs both a loaded ad and an existing ad view; otherwise only an error
                // is logged.
                if (videoAd.loaded && videoAd.adView != null) {
                    VideoAd shownAd = (VideoAd) ((TaskRunnable) this.target).target;
                    shownAd.state = 202;
                    // A shown ad stops its expiration timer, and the field is cleared so the
                    // cancel is not repeated.
                    if (shownAd.expirationTimer != null) {
                        LogInstrument.debug("BaseVideoAdInternal", "Stop schedule expiration");
                        shownAd.expirationTimer.cancel();
                        shownAd.expirationTimer = null;
                    }
                    LogInstrument.error("VideoAd", "getAdController() is null and can not set attributes to banner view ", null);
                    // The renderer is optional; onShow is called only when one is set.
                    if (((VideoAd) ((TaskRunnable) this.target).target).renderer != null) {
                        TextUtils.isEmpty("getAdController() is null and can not set attributes to banner view ");
                        ((VideoAd) ((TaskRunnable) this.target).target).renderer.onShow();
                    }
                } else {
                    LogInstrument.error("VideoAd", "Banner is not ready", null);
                }
                ((VideoAd) ((TaskRunnable) this.target).target).paused = true;
                return;
            case 9:
                ((VideoAd) this.target).postToMain(new TaskRunnable(this, 8));
                return;
            case 10:
                // Holding the connector's lock keeps this bind attempt serialized with other code
                // that synchronizes on the same lock.
                synchronized (((IgniteServiceConnector) this.target).lock) {
                    Intent intent = new Intent();
                    intent.setClassName(((IgniteServiceConnector) this.target).packageName, "com.digitalturbine.ignite.cl.IgniteRemoteService");
                    IgniteServiceConnector igniteServiceConnector = (IgniteServiceConnector) this.target;
                    Context context = igniteServiceConnector.context;
                    // With no context nothing is bound and no error is reported.
                    if (context != null) {
                        try {
                            // Flag 1 is BIND_AUTO_CREATE, so the remote service is created if it
                            // is not running.
                            context.bindService(intent, igniteServiceConnector, 1);
                        } catch (Throwable bindError) {
                            Object[] logArgs = {bindError};
                            com.fyber.inneractive.sdk.ignite.k_2 igniteLogger = IgniteLogHolder.instance.logger;
                            if (igniteLogger != null) {
                                igniteLogger.e("Failed to bind IgniteRemoteService", logArgs);
                            }
                            // Bind failures are always logged when a logger exists, but an error
                            // report is skipped when the message mentions too many bind requests;
                            // a null message is still reported.
                            if (bindError.getMessage() == null || !bindError.getMessage().contains("Too many bind requests")) {
                                IgniteErrorReporter.report(IgniteErrorType.ONE_DT_GENERAL_ERROR, io.sentry.config.a_2.j(bindError, IgniteErrorCode.IGNITE_SERVICE_UNAVAILABLE));
                            }
                        }
                    }
                }
                return;
            case 11:
                try {
                    // Activation runs once: an already active SDK is left alone, and the partner
                    // and flag are set only right after a fresh activation.
                    if (!Omid.isActive()) {
                        Omid.activate((Context) this.target);
                        Omid.updateLastActivity();
                        OmidState.partner = Partner.createPartner("Appodeal", "1.6.1");
                        // The flag is set last, so it becomes true only after activation and
                        // partner creation have both succeeded.
                        OmidState.activated.set(true);
                        return;
                    }
                    return;
                } catch (Throwable error) {
                    Logger2.logWarningException(error);
                    return;
                }
            case 12:
                ToolbarWrapper toolbarWrapper = (ToolbarWrapper) this.target;
                // Shows the popup first, then decides how its content becomes visible.
                toolbarWrapper.popupWindow.showAtLocation(toolbarWrapper.contentView, 55, 0, 0);
                ViewAnimator viewAnimator = toolbarWrapper.animator;
                if (viewAnimator != null) {
                    // Cancels a previous fade so two animators never drive the same content view.
                    viewAnimator.cancel();
                }
                // The fade-in is used only when waiting for layout was requested and the anchor
                // view has already been laid out.
                if (toolbarWrapper.waitForLayout) {
                    View view = toolbarWrapper.layoutView;
                    if (view != null && view.isLaidOut()) {
                        // Fade the content in once the anchor view has been laid out
                        toolbarWrapper.contentView.setAlpha(0.0f);
                        ViewAnimator animate = ViewPropertyHelper.animate(toolbarWrapper.contentView);
                        animate.alpha(1.0f);
                        toolbarWrapper.animator = animate;
                        // The new animator is stored on the wrapper so a later run can cancel it.
                        animate.setListener(new CubicToRelative(this, 0));
                        return;
                    }
                }
                // Fallback: content becomes fully opaque and visible at once, with no animation.
                toolbarWrapper.contentView.setAlpha(1.0f);
                toolbarWrapper.contentView.setVisibility(0);
                return;
            case 13:
                OverflowMenuHolder overflowMenuHolder = (OverflowMenuHolder) this.target;
                Window.Callback callback = overflowMenuHolder.windowCallback;
                Menu menu = overflowMenuHolder.getMenu();
                MenuBuilder menuBuilder = null;
                // Only a MenuBuilder supports pausing item-change dispatch; other Menu types are
                // rebuilt without it.
                if (menu instanceof MenuBuilder) {
                    menuBuilder = (MenuBuilder) menu;
                }
                if (menuBuilder != null) {
                    // Pausing dispatch batches the clear and repopulate below into one change
                    // instead of one per item.
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // The callback is asked to create and then prepare panel 0; if either returns
                    // false the menu is cleared, so no partial items stay.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    // Dispatch is restarted in finally, so a throwing callback cannot leave the
                    // menu silent.
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                }
            case 14:
                ((ResultListener) this.target).execute(null);
                return;
            case 15:
                // Fetches a response synchronously for the request's parameters; a non-null result
                // counts as success.
                AdResponse fetchResponse = io.bidmachine.p_2.a().d(((AdRequest) this.target).adRequestParameters);
                if (fetchResponse != null) {
                    ((AdRequest) this.target).processApiRequestSuccess(fetchResponse);
                    return;
                }
                ((AdRequest) this.target).processApiRequestFail(AdErrorInfo.requestFailed, false);
                ((AdRequest) this.target).cancel();
                return;
            case 16:
                // The loader is held weakly, so a loader that has been garbage collected makes
                // this a no-op.
                q1_2 adLoader = (q1_2) ((WeakReference) this.target).get();
                if (adLoader != null) {
                    adLoader.c.eventStart(TrackEventType.InitLoading, null);
                    // Loading-start tracking is recorded on this thread, and the rest of the work
                    // is handed to the main thread.
                    AndroidUtils.runOnMainThread(new p1_2(adLoader));
                    return;
                }
                return;
            case 17:
                SentryOptions sentryOptions = (SentryOptions) this.target;
                String cacheDirPath = sentryOptions.getCacheDirPath();
                // The move needs a cache directory and automatic session tracking; each missing
                // condition logs why and returns.
                if (cacheDirPath == null) {
                    sentryOptions.getLogger().log(SentryLevel.INFO, "Cache dir is not set, not moving the previous session.");
                    return;
                } else if (!sentryOptions.isEnableAutoSessionTracking()) {
                    sentryOptions.getLogger().log(SentryLevel.DEBUG, "Session tracking is disabled, bailing from previous session mover.");
                    return;
                } else {
                    IEnvelopeCache envelopeDiskCache = sentryOptions.getEnvelopeDiskCache();
                    // Only an EnvelopeCache instance is handled; any other disk cache is skipped
                    // with no log.
                    if (envelopeDiskCache instanceof EnvelopeCache) {
                        EnvelopeCache envelopeCache = (EnvelopeCache) envelopeDiskCache;
                        // f receives the current and previous session files in the cache
                        // directory, and g is counted down only after that call.
                        envelopeCache.f(new File(cacheDirPath, "session.json"), new File(cacheDirPath, "previous_session.json"));
                        envelopeCache.g.countDown();
                        return;
                    }
                    return;
                }
            case 18:
                ((io.sentry.android.replay.capture.a_2) this.target).invoke();
                return;
            case 19:
                ((io.sentry.android.replay.capture.a_2) this.target).invoke();
                return;
            case 20:
                ((io.sentry.android.replay.capture.a_2) this.target).invoke();
                return;
            case 21:
                ((io.sentry.android.replay.capture.a_2) this.target).invoke();
                return;
            case 22:
                ((io.sentry.android.replay.capture.a_2) this.target).invoke();
                return;
            case 23:
                ((io.sentry.android.replay.capture.a_2) this.target).invoke();
                return;
            case 24:
                io.sentry.logger.b_2 logQueue = (io.sentry.logger.b_2) this.target;
                // Calls a() at least once, and again while c still holds 100 or more entries.
                do {
                    logQueue.a();
                } while (logQueue.c.size() >= 100);
                // The acquired object is closed on both paths; if b(false) throws, a close failure
                // is added as suppressed and the first error is rethrown.
                io.sentry.u_2 acquire = io.sentry.logger.b_2.g.d();
                try {
                    // b(false) is skipped when c is empty.
                    if (!logQueue.c.isEmpty()) {
                        logQueue.b(false);
                    }
                } catch (Throwable error) {
                    try {
                        acquire.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                acquire.close();
                return;
            case 25:
                StateDrawable stateDrawable = (StateDrawable) this.target;
                // Invalidation after the state change makes the drawable redraw with its active
                // look.
                stateDrawable.setActive(true);
                stateDrawable.invalidateSelf();
                return;
            case 26:
                RequestTask requestTask = (RequestTask) this.target;
                // Completion is recorded before the callback checks, so a canceled task or one
                // without a callback is still marked done.
                RequestTask.notifyCompletion(requestTask);
                if (requestTask.callback == null || requestTask.isCanceled()) {
                    return;
                }
                // Only the Success state goes to onSuccess; every other state goes to onError with
                // the stored error.
                if (requestTask.currentState == RequestState.Success) {
                    requestTask.callback.onSuccess(requestTask.requestResult);
                    return;
                } else {
                    requestTask.callback.onError(requestTask.errorResult);
                    return;
                }
            case 27:
                SmoothScroller smoothScroller = (SmoothScroller) this.target;
                TouchView touchView = smoothScroller.touchView;
                ScrollAnimation scrollAnimation = smoothScroller.scroller;
                // A scroller that is not running drops the frame without posting again, which ends
                // the loop.
                if (smoothScroller.running) {
                    if (smoothScroller.firstFrame) {
                        smoothScroller.firstFrame = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollAnimation.startTime = currentAnimationTimeMillis;
                        // An end time of -1 keeps the stop test below from firing until a positive
                        // end time is set.
                        scrollAnimation.endTime = -1;
                        scrollAnimation.lastTime = currentAnimationTimeMillis;
                        scrollAnimation.progress = 0.5f;
                    }
                    // Stops when more than one duration has passed since the end time, or when the
                    // list cannot scroll further.
                    if ((scrollAnimation.endTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollAnimation.endTime + scrollAnimation.duration) || !smoothScroller.canScroll()) {
                        smoothScroller.running = false;
                        return;
                    }
                    if (smoothScroller.cancelTouch) {
                        smoothScroller.cancelTouch = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Action 3 is ACTION_CANCEL; it is sent once so the touch view drops its
                        // current gesture before scrolling takes over.
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        touchView.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    long frameTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    // lastTime is set on the first frame, so zero means the animation was never
                    // started.
                    if (scrollAnimation.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    float computeInterpolation = scrollAnimation.computeInterpolation(frameTimeMillis);
                    // The factor 4v - 4v² peaks at 1 when v is 0.5; e.g. v = 0.5, 16 ms since the
                    // last frame and scale 2 give a delta of 32 pixels.
                    int scrollDelta = (int) ((frameTimeMillis - scrollAnimation.lastTime) * (computeInterpolation * 4.0f + -4.0f * computeInterpolation * computeInterpolation) * scrollAnimation.scale);
                    scrollAnimation.lastTime = frameTimeMillis;
                    smoothScroller.recyclerView.scrollListBy(scrollDelta);
                    // Reposting on the next animation frame keeps the scroll going until a stop
                    // condition above is met.
                    touchView.postOnAnimation(this);
                    return;
                }
                return;
            case 28:
                ((ResourceLoader) this.target).onLoaderReleased();
                return;
            default:
                ((ScrollPager) this.target).reset(0);
                return;
        }
    }

    /**
     * Used for the branch-16 loader start; only a weak reference is stored, so a pending task does
     * not keep the loader alive.
     */
    public TaskRunnable(q1_2 adLoader) {
        this.taskId = 16;
        this.target = new WeakReference<>(adLoader);
    }
}
