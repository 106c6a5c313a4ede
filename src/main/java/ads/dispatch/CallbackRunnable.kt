/*
 * Bundles many small deferred actions into one Runnable: the integer kind picks a branch in run,
 * and first and second are cast to the types that branch expects before any work happens. Most
 * branches forward the pair to a single static or instance call. A few carry their own logic:
 * completing a worker's future under a lock, posting an audio event, hiding a rendered ad view,
 * applying refreshed access tokens, and queuing app events. The casts are unchecked, so each kind
 * must be created with values of the matching types or run throws ClassCastException.
 */
package ads.dispatch

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.util.Pair
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.media3.ui.PlayerView
import androidx.work.impl.workers.ConstraintTrackingWorker
import captions.CueConsumer
import collector.EventAction
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.amazon.aps.ads.util.adview.ApsAdViewWebBridge
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.n2_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.appodeal.ads.adapters.bidonmediation.interstitial.AdmobInterstitialImpl
import com.appodeal.ads.adapters.bidonmediation.interstitial.`AdmobInterstitialImpl$load$requestListener$1`
import com.appodeal.ads.adapters.bidonmediation.rewarded.AdmobRewardedImpl
import com.appodeal.ads.adapters.bidonmediation.rewarded.`AdmobRewardedImpl$load$requestListener$1`
import com.appodeal.ads.b6_2
import com.appodeal.ads.f3
import com.appodeal.ads.f5_2
import com.appodeal.ads.n1_2
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.utils.Log
import com.appodeal.ads.v4_2
import com.facebook.AccessToken
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.common.util.concurrent.ListenableFuture
import com.lannedor.transport.tallin.R
import com.my.target.g7_2
import com.my.target.h6_2
import com.my.target.lb_2
import com.my.target.q6_2
import app.constraints.ConstraintTags
import crash.CrashGuard
import decoder.DecoderStats
import events.BrokenCreativeEvent
import app.ads.ListenerHolder
import platform.Device
import ad.presenter.AdManager
import progress.CreativeWatcher
import relay.ListenerRelay
import seek.SeekController
import ui.stoplist.RouteStopListFragment
import tracks.TrackFormatHolder
import java.util.Date
import java.util.concurrent.TimeUnit

// Runs one of several queued callbacks, selected by kind, on the two captured values.
class CallbackRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    /**
     * Builds a kind-25 task; only the loader and the error are kept, as first and second.
     */
    constructor(loader: n1_2?, ad: b6_2?, error: LoadingError?) : this(25, loader, error)

    /**
     * Chooses by worker.d while holding the monitor of worker.c. When d is true, worker.e is set
     * to a value built from m_2(0) and innerFuture is ignored. Otherwise e is chained to
     * innerFuture through setFuture, so it takes on that future's outcome. Because the check of d
     * and the update of e sit in one synchronized block, no other code holding that monitor can
     * change d between them.
     */
    private fun resolveFuture() {
        val worker = first as ConstraintTrackingWorker
        val innerFuture = second as ListenableFuture<*>
        synchronized(worker.c) {
            if (worker.d) {
                val future = worker.e
                val tag = ConstraintTags.tag
                future.set(androidx.work.m_2(0))
            } else {
                worker.e.setFuture(innerFuture)
            }
        }
    }

    /**
     * Adds one event to the state kept for its key, then either sends the queue at once or makes
     * sure a delayed task is pending. Nothing runs while CrashGuard reports h_2 as crashing, and
     * any throwable is passed to CrashGuard instead of escaping run.
     */
    private fun queueAppEvent() {
        val accessTokenAppId = first as com.facebook.appevents.b_2
        val appEvent = second as com.facebook.appevents.e_2
        if (!CrashGuard.isCrashing(com.facebook.appevents.h_2::class.java)) {
            try {
                val store = com.facebook.appevents.h_2.a
                // Lookup and append happen under the store's monitor. When no state exists for the
                // key, the event is dropped.
                synchronized(store) {
                    val state = store.stateFor(accessTokenAppId)
                    if (state != null) {
                        state.a(appEvent)
                    }
                }
                val loggerTag = com.facebook.appevents.k_2.c
                // Flush at once when too many events are queued, otherwise schedule a delayed flush
                if (com.appodeal.ads.utils.reflection.a_2.r() != 2 && com.facebook.appevents.h_2.a.eventCount() > 100) {
                    // Example: with r() not equal to 2 and 101 events waiting, this path runs and
                    // the method returns without touching the timer.
                    com.facebook.appevents.h_2.d(com.facebook.appevents.n_2.EVENT_THRESHOLD)
                    return
                }
                // A new task is scheduled only while h_2.c is null, so later events join the queue
                // without adding timers. The scheduled task runs 15 seconds after the event that
                // created it.
                if (com.facebook.appevents.h_2.c == null) {
                    com.facebook.appevents.h_2.c = com.facebook.appevents.h_2.b.schedule(
                        com.facebook.appevents.h_2.d,
                        15L, TimeUnit.SECONDS
                    )
                }
            } catch (e: Throwable) {
                CrashGuard.handle(com.facebook.appevents.h_2::class.java, e)
                return
            }
        }
    }

    /**
     * Kinds 0 to 28 each have their own branch. Any other value, including a negative one, falls
     * to the else branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = first as AudioEventDispatcher
                synchronized(second as DecoderStats) {}
                val listener = dispatcher.listener
                val sdkLevel = Device.sdkLevel
                val analytics = listener.player.analyticsCollector
                // Stamps the event with the time of the period the collector tracks as playing,
                // then sends it with id 1013.
                analytics.sendEvent(analytics.eventTime(analytics.periodTracker.playingPeriod), 1013, EventAction(0))
            }
            1 -> {
                val holder = first as ListenerHolder
                val config = second as TrackConfig
                // The holder's owner must be an AudioRenderer. The config is reposted to that
                // renderer's dispatcher handler as a DispatchTask of kind 2, and nothing happens
                // when the handler is null.
                val dispatcher = (holder.owner as AudioRenderer).eventDispatcher
                val handler = dispatcher.handler
                if (handler != null) {
                    handler.post(DispatchTask(dispatcher, config, 2))
                }
            }
            // Kinds 2 to 5 pass second straight to one method on first; the nullable casts let a
            // null second through.
            2 -> (first as g7_2).a(second as ProgressBar?)
            3 -> (first as h6_2).a(second as Context?)
            4 -> (first as lb_2).f(second as String?)
            5 -> (first as q6_2.d_2).a(second as String?)
            6 -> {
                val watcher = first as CreativeWatcher
                val event = second as BrokenCreativeEvent
                val listener = watcher.listener
                // The event reaches the AdManager only when a listener is set. That listener must
                // be a ListenerRelay whose target is an AdManager.
                if (listener != null) {
                    ((listener as ListenerRelay).target as AdManager).handle(event)
                }
            }
            7 -> PlayerView.a(first as PlayerView?, second as Bitmap?)
            8 -> {
                // The menu icon follows the fragment's reversed flag: true gives
                // ic_change_direction_a and false gives ic_change_direction_b.
                val fragment = first as RouteStopListFragment
                (second as MenuItem).setIcon(
                    if (fragment.reversed) R.drawable.ic_change_direction_a else R.drawable.ic_change_direction_b
                )
            }
            // second is passed uncast, so the consumer receives whatever value was captured.
            9 -> (first as CueConsumer).accept(second)
            10 -> (first as SeekController).onTracksChanged(second as TrackFormatHolder?)
            11 -> resolveFuture()
            12 -> {
                // Kinds 12 to 24 forward to static helpers. Kinds 12, 23 and 24 take the owning
                // object as the second argument; the rest take it first.
                val handler = first as ActivityHandler
                ActivityHandler.U(second as AdjustThirdPartySharing?, handler)
            }
            13 -> ActivityHandler.g(first as ActivityHandler?, second as AdjustConfig?)
            14 -> ApsAdViewImpl.e(first as ApsAdViewImpl?, second as String?)
            15 -> ApsAdViewWebBridge.a(first as ApsAdViewWebBridge?, second as String?)
            16 -> AppLovinFullscreenActivity.c(first as AppLovinFullscreenActivity?, second as Long?)
            17 -> AppLovinFullscreenActivity.a(first as AppLovinFullscreenActivity?, second as n2_2?)
            18 -> com.applovin.impl.adview.a_2.a(first as com.applovin.impl.adview.a_2?, second as MotionEvent?)
            19 -> com.applovin.impl.adview.a_2.t(first as com.applovin.impl.adview.a_2?, second as WebView?)
            20 -> com.applovin.impl.adview.a_2.p(first as com.applovin.impl.adview.a_2?, second as AppLovinAd?)
            21 -> com.applovin.impl.sdk.nativeAd.b_2.e(
                first as com.applovin.impl.sdk.nativeAd.b_2?,
                second as AppLovinNativeAdImpl?
            )
            22 -> AppLovinAdapterAdViewListener.a(first as AppLovinAdapterAdViewListener?, second as AppLovinAd?)
            23 -> `AdmobInterstitialImpl$load$requestListener$1`.a(first as InterstitialAd?, second as AdmobInterstitialImpl?)
            24 -> `AdmobRewardedImpl$load$requestListener$1`.d(first as RewardedAd?, second as AdmobRewardedImpl?)
            25 -> {
                // The loader's field a must be an f_2, and the possibly null error is handed to
                // its a method.
                val loader = first as n1_2
                val error = second as LoadingError?
                (loader.a as com.appodeal.ads.f_2).a(error)
            }
            26 -> {
                val renderer = first as v4_2
                val request = second as com.appodeal.ads.r_2
                // Any exception is logged and not rethrown, so a failure leaves the view in
                // whatever state the completed steps produced.
                try {
                    // When g yields no view, only a debug line is written and nothing is hidden.
                    val view = renderer.g.get() as View?
                    if (view == null) {
                        Log.debug("ViewAdRenderer", "UnRender", "skip: no current ad view")
                    } else {
                        // Removes the pending task m from v4_2.q and clears m, so that task cannot
                        // run after the view has been hidden.
                        val pendingTask = renderer.m
                        if (pendingTask != null) {
                            v4_2.q.removeCallbacks(pendingTask)
                            renderer.m = null
                        }
                        // onHide is called only when the request's v, its r and that f3's f are
                        // all non-null; any missing link skips the call.
                        val ad = request.v as f5_2?
                        if (ad != null) {
                            val adObject = ad.r
                            if (adObject != null) {
                                val unifiedAd = (adObject as f3).f
                                if (unifiedAd != null) {
                                    unifiedAd.onHide()
                                }
                            }
                        }
                        // The view is hidden before the animator is cancelled and before v4_2.w
                        // runs with both flags true.
                        view.visibility = View.GONE
                        val animatorRef = renderer.l
                        if (animatorRef != null && animatorRef.get() != null) {
                            (animatorRef.get() as Animator).cancel()
                        }
                        v4_2.w(view, true, true)
                    }
                } catch (e: Exception) {
                    Log.log(e)
                }
            }
            27 -> {
                val callbacks = first as ArrayList<*>
                val requests = second as com.facebook.r_2
                // Delivers each queued result to its callback in list order, then applies every
                // token refresh entry in requests.e.
                for (item in callbacks) {
                    val pair = item as Pair<*, *>
                    val callback = pair.first as com.facebook.l_2
                    val result = pair.second
                    // Each pair must hold an l_2 callback and an s_2 result. A mismatch throws and
                    // skips the remaining callbacks and every refresh entry.
                    callback.a(result as com.facebook.s_2)
                }
                for (entry in requests.e as ArrayList<*>) {
                    val refresh = entry as com.facebook.c_2
                    val refreshResult = refresh.a
                    val token = refresh.b
                    val permissionsCallSucceeded = refresh.c
                    val permissions = refresh.d
                    val declinedPermissions = refresh.e
                    val expiredPermissions = refresh.f
                    val manager = refresh.g
                    // manager.d is set back to false in the finally block, so it is reset even
                    // when building or storing the new token throws.
                    val refreshing = manager.d
                    val newTokenString = refreshResult.token as String?
                    val expiresAt = refreshResult.expiresAt
                    val dataAccessExpiresAt = refreshResult.dataAccessExpiresAt as Long?
                    val graphDomain = refreshResult.graphDomain as String?
                    try {
                        val tokenManagerHolder = com.facebook.e_2.f
                        if (tokenManagerHolder.k().c != null) {
                            val current = tokenManagerHolder.k().c
                            // Only apply the refresh if the token still belongs to the same user
                            if (current?.j_2 === token.j_2 &&
                                (permissionsCallSucceeded.get() || newTokenString != null || expiresAt != 0)
                            ) {
                                // Picks the expiry in this order: an absolute expiresAt in
                                // seconds, then expiresIn seconds added to the current time, then
                                // the old token's expiry. Example: expiresAt 0 and expiresIn 3600
                                // give the current time plus 3,600,000 ms.
                                var expires = token.b
                                if (refreshResult.expiresAt != 0) {
                                    expires = Date(refreshResult.expiresAt * 1000L)
                                } else if (refreshResult.expiresIn != 0) {
                                    val time = Date().time
                                    expires = Date(refreshResult.expiresIn * 1000L + time)
                                }
                                // Every field falls back to the old token's value when no new one
                                // arrived. The three permission sets are replaced only when the
                                // permissions call succeeded. A dataAccessExpiresAt in seconds is
                                // converted to milliseconds.
                                val newToken = AccessToken(
                                    newTokenString ?: token.f, token.i, token.j_2,
                                    if (!permissionsCallSucceeded.get()) token.c else permissions,
                                    if (!permissionsCallSucceeded.get()) token.d else declinedPermissions,
                                    if (!permissionsCallSucceeded.get()) token.e else expiredPermissions,
                                    token.g, expires, Date(),
                                    if (dataAccessExpiresAt != null) Date(dataAccessExpiresAt * 1000L) else token.k,
                                    graphDomain ?: token.l
                                )
                                tokenManagerHolder.k().c(newToken, true)
                            }
                        }
                    } finally {
                        refreshing.set(false)
                    }
                }
            }
            28 -> queueAppEvent()
            else -> {
                // Hands an event batch to i_2.H under the same CrashGuard rules as queueAppEvent:
                // it is skipped while h_2 is marked as crashing, and a throw is passed to
                // CrashGuard instead of escaping.
                val accessTokenAppId = first as com.facebook.appevents.b_2
                val appEvents = second as com.facebook.appevents.t_2
                if (!CrashGuard.isCrashing(com.facebook.appevents.h_2::class.java)) {
                    try {
                        com.facebook.appevents.i_2.H(accessTokenAppId, appEvents)
                    } catch (e: Throwable) {
                        CrashGuard.handle(com.facebook.appevents.h_2::class.java, e)
                    }
                }
            }
        }
    }
}
