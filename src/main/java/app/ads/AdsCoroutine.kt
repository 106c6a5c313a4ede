/*
 * Gathers suspend helpers that connect coroutines to scrolling, viewability polling, banner
 * display, network requests, ad loading, service fan-out and consent handling. Most of them are
 * thin wrappers that run one or two calls in a fixed order inside a suspend context. The ones with
 * their own logic are the scroll delta receivers, the visibility poller, the banner lifecycle
 * helper, the in-app segment update and the consent update. These also share state through the
 * objects they extend, such as a job field, atomic visibility flags and a lazily created segment
 * object.
 */
package app.ads

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.withFrameNanos
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.room.TransactionElement
import com.appodeal.ads.Appodeal
import com.appodeal.ads.modules.common.internal.service.CrashReportingService
import com.appodeal.ads.modules.common.internal.service.RevenueTracker
import com.appodeal.ads.modules.common.internal.service.ServiceOptions
import com.appodeal.ads.revenue.RevenueInfo
import com.appodeal.ads.services.firebase.FirebaseService
import com.appodeal.ads.utils.InstallTrackingHelper
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.ConsentInfoUpdateCallback
import com.appodeal.consent.ConsentInformation
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import consentflow.ConsentFlowController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import network.sendRequest
import org.json.JSONObject
import util.runWithTimeout
import viewability.ViewabilityTracker

/**
 * Runs a child loop in the same scope while waiting for the next delta, so the scope has active
 * work until the delta arrives; the finally block cancels that loop on return, on failure and on
 * cancellation.
 */
suspend fun CoroutineScope.receiveWhileBusy(deltas: Channel<ScrollDelta>): ScrollDelta {
    // a side job keeps running until the next delta has been received
    val busyJob = launch {
        // Each yield is a suspension point that checks for cancellation, which is what lets
        // busyJob.cancel() end this otherwise endless loop.
        while (true) yield()
    }
    try {
        return deltas.receive()
    } finally {
        busyJob.cancel()
    }
}

/**
 * Handles deltas one at a time in arrival order, and each delta is fully dispatched before the
 * next receive.
 */
suspend fun CoroutineScope.receiveScrollDeltas(logic: WheelScrollLogic) {
    try {
        // If cancellation comes while receive is suspended, it throws instead of returning, and
        // control still reaches the finally block.
        while (isActive) {
            val delta = logic.deltas.receive()
            // Both pixel values are recomputed for every delta, so each delta is converted with
            // the density held at that moment.
            val threshold = with(logic.density) { ScrollThreshold.toPx() }
            val speed = with(logic.density) { ScrollSpeed.toPx() }
            logic.dispatchScroll(logic.scrollLogic, delta, threshold, speed)
        }
    } finally {
        // Clears receiveJob however the loop ends, whether by cancellation, an exception or
        // isActive turning false.
        logic.receiveJob = null
    }
}

suspend fun ScrollLogic.userScroll(block: suspend ScrollScope.() -> Unit) {
    // Runs the block at user-input priority, which is the level scroll uses to settle clashes
    // between competing mutations.
    scroll(MutatePriority.UserInput, block)
}

suspend fun ScrollableNode.stopDrag(event: DragStop) {
    // the velocity is flipped when the direction is reversed
    val sign = if (event.reverseDirection) -1.0f else 1.0f
    // For example, a velocity of 300 with reverseDirection set is reported as -300; the false
    // argument is passed unchanged on every call.
    scrollLogic.onScrollStopped(event.velocity * sign, false)
}

suspend fun Job.joinThenExecute(task: PendingTask) {
    // join returns once the job completes for any reason, including cancellation, so
    // task.execute() runs after a cancelled job too; only cancellation of the caller stops it.
    join()
    task.execute()
}

suspend fun <R> CoroutineScope.runInTransaction(block: suspend () -> R): R {
    // This is only a precondition check: the block runs directly in the caller's context and no
    // transaction is opened here.
    if (this.coroutineContext[TransactionElement] == null) {
        throw IllegalStateException("Expected a TransactionElement in the CoroutineContext but none was found.")
    }
    return block()
}

suspend fun ViewabilityTracker.trackVisibility() {
    // Polls about every 100 ms while both flags are set; the flags are read before the delay, so a
    // change made during the delay is seen only on the following pass.
    while (isStarted.get() && isAttached.get()) {
        delay(100L)
        val view = try {
            viewReference?.get()
        } catch (e: Throwable) {
            // A failure while reading the reference skips this pass rather than ending the loop.
            continue
        }
        val listener = owner.listener
        // The atomic is read once per pass so the comparisons below all act on the same flag.
        val visible = isVisible
        try {
            // A cleared reference ends tracking for good: stop() is called and the function
            // returns.
            if (view == null) {
                stop()
                return
            }
            // a check that throws counts as passed
            var allPassed = true
            for (check in checks) {
                val passed = try {
                    check.isSatisfied(view)
                } catch (e: Throwable) {
                    true
                }
                if (!passed) {
                    allPassed = false
                    break
                }
            }
            if (allPassed) {
                // compareAndSet makes the listener hear only about changes: a view that stays
                // visible across many passes triggers setVisible(true) once.
                if (visible.compareAndSet(false, true)) {
                    // onShown fires at most once, on the first visible change with no session; for
                    // example, visible, then hidden, then visible again calls onShown once and
                    // setVisible three times.
                    if (listener.session == null && listener.firstShowReported.compareAndSet(false, true)) {
                        listener.callback.onShown()
                    }
                    listener.setVisible(true)
                }
            } else if (visible.compareAndSet(true, false)) {
                listener.setVisible(false)
            }
        } catch (e: Throwable) {
        }
    }
}

/**
 * Waits one frame, then shows the banner every time the lifecycle reaches RESUMED;
 * repeatOnLifecycle suspends until the lifecycle is destroyed or the coroutine is cancelled, and
 * the finally block then hides it using the same value that was passed to show.
 */
suspend fun hideBannerViewAfterResume(activity: Activity?, lifecycle: Lifecycle) {
    if (activity == null) return
    try {
        withFrameNanos { }
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            Appodeal.show(activity, 64)
        }
    } finally {
        Appodeal.hide(activity, 64)
    }
}

suspend fun startWithContext(instance: com.appodeal.ads.k1_2, context: Context) {
    com.appodeal.ads.k1_2.e(instance, context)
}

suspend fun loadInAppSegment(request: com.appodeal.ads.o4_2, context: Context) {
    // Only a successful response is handled; on failure nothing below runs.
    sendRequest(request, com.appodeal.ads.networking.processors.c_2.b).onSuccess { json: JSONObject? ->
        if (com.appodeal.ads.segments.h_2.c == null) {
            com.appodeal.ads.segments.h_2.c = com.appodeal.ads.segments.h_2()
        }
        val segment = com.appodeal.ads.segments.h_2.c
        // Without the key the segment stays unchanged; with a key whose value is not a number,
        // optDouble falls back to 0.0, which sets b to false.
        if (json != null && json.has("inapp_amount")) {
            segment.a = json.optDouble("inapp_amount", 0.0).toFloat()
            // For example, 4.99 gives a = 4.99f and b = true, while 0 gives b = false.
            segment.b = segment.a > 0.0f
            com.appodeal.ads.segments.l_2.a(context, com.appodeal.ads.a4_2(13))
        }
    }
}

suspend fun requestConfig(request: com.appodeal.ads.p3_2, callback: com.appodeal.ads.a2_2) {
    // The callback runs only on success, and a failed request never reaches it.
    sendRequest(request, com.appodeal.ads.networking.processors.c_2.b).onSuccess { json ->
        callback.invoke(json)
    }
}

suspend fun MaxInterstitialAd.loadInterstitialWhenReady(holder: com.appodeal.ads.adapters.applovin_max.a_2) {
    // The helper call takes the ad and holder.c and runs before loadAd, so whatever it applies is
    // in place when loading starts.
    com.appodeal.ads.adapters.applovin_max.mediation.f_2.b(this, holder.c)
    loadAd()
}

suspend fun MaxAdView.loadMaxAdViewWhenReady(holder: com.appodeal.ads.adapters.applovin_max.a_2) {
    // Here the ad view is passed with the MREC format before it loads.
    com.appodeal.ads.adapters.applovin_max.mediation.f_2.a(this, holder.c, MaxAdFormat.MREC)
    loadAd()
}

suspend fun MaxRewardedAd.loadRewardedWhenReady(holder: com.appodeal.ads.adapters.applovin_max.a_2) {
    com.appodeal.ads.adapters.applovin_max.mediation.f_2.c(this, holder.c)
    loadAd()
}

suspend fun LevelPlayInterstitialAd.loadLevelPlayInterstitial(
    holder: com.appodeal.ads.adapters.level_play.a_2,
) {
    // As with the other loaders, holder.d goes to the helper before loadAd is called.
    com.appodeal.ads.adapters.level_play.mediation.h_2.c(holder.d)
    loadAd()
}

suspend fun LevelPlayRewardedAd.loadLevelPlayRewarded(holder: com.appodeal.ads.adapters.level_play.a_2) {
    com.appodeal.ads.adapters.level_play.mediation.h_2.e(holder.d)
    loadAd()
}

suspend fun ServiceRegistry.runWithServiceTimeout(action: () -> Unit) {
    // The limit is 20000 ms, which is 20 seconds.
    runWithTimeout(20000L) { action() }
}

suspend fun ServiceRegistry.reportThrowableToServices(
    throwable: Throwable,
) {
    // first suspends until the services flow emits a non-empty list and then stops collecting; a
    // list with no crash reporters makes this do nothing, and a flow that completes without a
    // non-empty list makes first throw NoSuchElementException.
    services.first { it.isNotEmpty() }.filterIsInstance<CrashReportingService>().forEach {
        it.reportThrowable(throwable)
    }
}

suspend fun com.appodeal.ads.analytics.impl.c_2.runWithAnalyticsTimeout(action: () -> Unit) {
    runWithTimeout(20000L) { action() }
}

suspend fun initApplicationContext(
    context: Context,
    packageName: String,
) {
    com.appodeal.ads.context.k_2.b.a.setApplicationContext(context)
    val storage = com.appodeal.ads.storage.l_2.b.a
    // The empty block only enters and leaves that context, so this line suspends until work can be
    // dispatched there; the check below runs afterwards.
    withContext(storage.a.value) { }
    if (InstallTrackingHelper.packageInTrackingList(context, packageName)) {
        com.appodeal.ads.a3_2.a.a(packageName)
    }
}

suspend fun ConsentFlowController.sendConsent(params: com.appodeal.ads.regulator.e_2) {
    // Either way a new state is set, and the failure state carries the throwable.
    api.updateConsent(params.a, params.b, params.c, params.d).onSuccess {
        setState(com.appodeal.ads.regulator.f_2.a)
    }.onFailure { error: Throwable ->
        setState(com.appodeal.ads.regulator.c_2(error))
    }
}

suspend fun ConsentFlowController.emitAction(action: com.appodeal.ads.regulator.g_2) {
    actions.emit(action)
}

suspend fun ConsentFlowController.showOnScreen(form: ConsentForm) {
    // Suspends until a resumed activity is available, so the form is never shown on an activity
    // that has not resumed.
    val activity = contextProvider.a.awaitResumedActivity()
    form.show(activity, com.appodeal.ads.regulator.n_2(this, 0))
}

suspend fun FirebaseService.loadConfig(options: ServiceOptions.Firebase) {
    FirebaseService.b(this, options.configKeys)
    // releaseAwaiter runs only after the config call returns normally.
    a.releaseAwaiter()
}

suspend fun com.appodeal.ads.services.i_2.trackRevenueToTrackers(
    revenue: RevenueInfo,
) {
    // Like the crash fan-out above, this waits for the first non-empty list and hands the revenue
    // only to RevenueTracker entries.
    c.first { it.isNotEmpty() }.filterIsInstance<RevenueTracker>().forEach {
        it.trackRevenue(revenue)
    }
}

suspend fun trackPackages(packages: List<String>) {
    com.appodeal.ads.a3_2.a.b(packages)
}

suspend fun CoroutineScope.observeSessions(session: com.appodeal.ads.utils.session.i_2) {
    // The empty collector keeps this flow collected until the flow completes or the coroutine is
    // cancelled.
    session.j.collectLatest { }
}

suspend fun ConsentManager.update(
    request: ConsentUpdateRequestParameters,
    callback: ConsentInfoUpdateCallback,
) = loadConsentInfo.a(
    request,
    privacyPreferences,
).onFailure { error: Throwable ->
    error.printStackTrace()
    // Errors that are not a ConsentManagerError are wrapped as InternalError, keeping the message
    // and the cause.
    callback.onFailed(error as? ConsentManagerError ?: ConsentManagerError.InternalError(error.message, error))
}.onSuccess { information: ConsentInformation ->
    ConsentManager.run {
        // The information is stored before onUpdated, so the callback can already read it.
        setConsentInformation(information)
        callback.onUpdated()
    }
}

/**
 * The coroutine stays suspended until one of the two listeners resumes the continuation, or until
 * it is cancelled.
 */
suspend fun loadConsentForm(context: Context, handler: com.appodeal.consent.ump.d_2) =
    suspendCancellableCoroutine { continuation ->
        UserMessagingPlatform.loadConsentForm(
            context,
            com.appodeal.ads.r4(2, handler, continuation),
            com.appodeal.ads.regulator.usecases.b_2(continuation),
        )
    }
