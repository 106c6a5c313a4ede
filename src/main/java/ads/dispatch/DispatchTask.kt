/*
 * Runs one of many small jobs chosen by an integer kind, keeping that job's arguments in five
 * untyped slots until run() casts them to the types the case expects. Kinds 0 to 16 cover
 * releasing an AudioTrack, forwarding to static helpers of several ad network adapters, preparing
 * and showing an Appodeal fullscreen ad with impression bookkeeping, building MRAID banner and
 * fullscreen views, and loading a Vungle banner. Any other kind captures a Sentry view hierarchy.
 * Callers must fill the slots in exactly the order the chosen case reads them, or run() fails with
 * a ClassCastException. The two secondary constructors fix that order for kinds 6 and 11.
 */
package ads.dispatch

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout

import com.applovin.impl.b9_2
import com.applovin.impl.c3_2
import com.applovin.impl.e1_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.n2_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdSize
import com.appodeal.ads.ShowError
import com.appodeal.ads.analytics.AppodealAnalytics
import com.appodeal.ads.b6_2
import com.appodeal.ads.r_2
import com.appodeal.ads.s4_2
import com.appodeal.ads.segments.c_2
import com.appodeal.ads.unified.UnifiedAd
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedAdParams
import com.appodeal.ads.unified.UnifiedFullscreenAd
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback
import com.appodeal.ads.utils.Log
import com.appodeal.ads.v0_2
import com.appodeal.ads.z0_2
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.events.ChartboostError
import com.chartboost.sdk.impl.y3_2
import com.ironsource.Be
import com.ironsource.adapters.applovin.AppLovinAdapter
import com.ironsource.adapters.pangle.PangleAdapter
import com.ironsource.adapters.pangle.PangleBannerAdListener
import com.ironsource.adapters.smaato.interstitial.SmaatoInterstitialAdListener
import com.ironsource.adapters.smaato.interstitial.SmaatoInterstitialAdapter
import com.ironsource.adapters.smaato.rewardedvideo.SmaatoRewardedVideoAdListener
import com.ironsource.adapters.smaato.rewardedvideo.SmaatoRewardedVideoAdapter
import com.ironsource.g5_2
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.sdk.BannerSmashListener
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener
import com.ironsource.ne
import com.ironsource.tb
import com.ironsource.te
import com.ironsource.ve
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.smaato.sdk.core.ad.AdRequestParams
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.vungle.ads.BannerAd
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleAdSize
import com.vungle.ads.internal.ui.VungleWebClient
import com.vungle.ads.internal.ui.view.WebViewAPI

import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.android.core.ViewHierarchyEventProcessor
import io.sentry.protocol.ViewHierarchy
import io.sentry.protocol.ViewHierarchyNode

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

import adapter.CallbackBridge
import callback.BannerLoadCallback
import callback.FullscreenLoadCallback
import app.ads.ListenerHolder
import app.ads.MultiStateSuspendLambda
import app.ads.SwitchLambda
import errors.AdErrorInfo
import listener.FullscreenListenerBridge
import logging.ErrorLog
import mediation.bidmachine.BidMachineAdLoader
import mediation.bidmachine.MraidEventListener
import mraid.MraidFullscreenLoader
import mraid.MraidParams
import render.MraidInterstitial
import render.MraidView
import render.MraidViewBuilder
import renderer.MraidRenderer
import sync.ConditionSignal

/**
 * The five slots are immutable and exposed as plain Java fields, and what each one holds depends
 * only on kind.
 */
class DispatchTask(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val quaternary: Any?,
    @JvmField val quinary: Any?,
    @JvmField val kind: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // No kind is rejected: a value outside 0 to 16 falls into the else branch and casts the
        // slots as Sentry view-hierarchy arguments.
        when (kind) {
            0 -> {
                val audioTrack = primary as AudioTrack
                // The listener and config may be null, but the handler is dereferenced with !!
                // whenever a listener is present, so a listener without a handler throws inside
                // the finally block.
                val listener = secondary as ListenerHolder?
                val handler = tertiary as Handler?
                val config = quaternary as AudioTrackConfig?
                val releaseCondition = quinary as ConditionSignal
                // The track is flushed and then released, and the finally block still signals,
                // notifies and updates the counter if either call throws.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The post happens only while the handler's looper thread is alive, so no
                    // message is queued to a thread that has already ended.
                    if (listener != null && handler!!.looper.thread.isAlive) {
                        // The listener and config are packed into a MoveToAbsolute task with kind
                        // 1 and run later on the handler's thread, not on this one.
                        handler.post(MoveToAbsolute(1, listener, config))
                    }
                    // The condition is opened after the listener message has been queued and
                    // before the shared counter is touched.
                    releaseCondition.open()
                    // The decrement and the executor shutdown share releaseLock. For example, with
                    // two releases pending, the first to finish leaves the count at 1 and the
                    // second brings it to 0 and shuts the executor down.
                    synchronized(AudioOutput.releaseLock) {
                        // The shared release executor is shut down once the last pending release finishes.
                        if (--AudioOutput.pendingReleaseCount == 0) {
                            AudioOutput.releaseExecutor!!.shutdown()
                            // The field is cleared after shutdown, so any later reader finds no
                            // executor.
                            AudioOutput.releaseExecutor = null
                        }
                    }
                }
            }
            // The slots pass through unchanged and in their stored order to the adapter's static
            // helper, and the ad unit id may be null here.
            1 -> {
                val adRequestParams = primary as AdRequestParams
                val interstitialSmashListener = secondary as InterstitialSmashListener
                val adapter = tertiary as SmaatoInterstitialAdapter
                val adUnitId = quaternary as String?
                val interstitialAdListener = quinary as SmaatoInterstitialAdListener
                SmaatoInterstitialAdapter.a(adRequestParams, interstitialSmashListener, adapter, adUnitId, interstitialAdListener)
            }
            // Unlike case 1, the ad unit id is cast as non-null, so a null in the quaternary slot
            // throws before the adapter is called.
            2 -> {
                SmaatoRewardedVideoAdapter.b(
                    primary as AdRequestParams,
                    secondary as RewardedVideoSmashListener,
                    tertiary as SmaatoRewardedVideoAdapter,
                    quaternary as String,
                    quinary as SmaatoRewardedVideoAdListener
                )
            }
            3 -> {
                // The first slot is passed back to a static helper of its own class along with a
                // view, a FrameLayout and a ViewTreeObserver.
                e1_2.i(primary as e1_2, secondary as View, tertiary as FrameLayout, quaternary as ViewTreeObserver, quinary as b9_2)
            }
            4 -> {
                // The service instance is forwarded with the Activity to its own static helper, in
                // the same slot order.
                MediationServiceImpl.e(
                    primary as MediationServiceImpl,
                    secondary as c3_2,
                    tertiary as com.applovin.impl.mediation.h_2,
                    quaternary as Activity,
                    quinary as com.applovin.impl.mediation.ads.a_2.a_3
                )
            }
            5 -> {
                // The AppLovinAd, ViewGroup and Activity go to the helper together with the first
                // slot as its receiver.
                n2_2.a(primary as n2_2, secondary as androidx.lifecycle.s_2, tertiary as AppLovinAd, quaternary as ViewGroup, quinary as Activity)
            }
            6 -> {
                // Case 6 reads its slots in the order the constructor for kind 6 stores them:
                // activity, c_2, b6_2, v0_2, then r_2.
                val ctx = primary as Activity
                val ss = secondary as c_2
                val adObject = tertiary as b6_2
                val unifiedAdPair = quaternary as v0_2
                val adType = quinary as r_2

                // Mute the music stream while the ringer is silent, remembering its volume.
                (ctx.getSystemService("audio") as AudioManager?)?.let { am ->
                    if (s4_2.e && am.getStreamVolume(2) == 0) {
                        // The previous music volume is kept in s4_2.f before it is zeroed, and
                        // only when s4_2.e is set. Flag 0 on the next call shows no volume UI.
                        s4_2.f = am.getStreamVolume(3)
                        am.setStreamVolume(3, 0, 0)
                    }
                }

                val suiType = adObject.l()
                // Impression bookkeeping runs only for ad types that c_2.e accepts. The job
                // scheduling and showing below run for every type.
                if (c_2.e(suiType)) {
                    val now = System.currentTimeMillis()
                    val impressionInterval = ss.c.optJSONObject("impression_interval")
                    // The configured fullscreen interval is in seconds and scaled to milliseconds,
                    // and a missing object or key gives -1. For example, 30 becomes 30000, so ss.f
                    // takes the current time, while 0 or a missing value leaves ss.f unchanged.
                    if ((if (impressionInterval != null) impressionInterval.optInt("fullscreen", -1) * 1000 else -1) > 0) {
                        ss.f = now
                    }
                    c_2.j_2 = now

                    // Stored impressions are whole seconds from a second clock read, so they can
                    // differ slightly from the millisecond value in now.
                    val timestampSeconds = System.currentTimeMillis() / 1000

                    val sessionStore = ss.g.a
                    // The session count is bumped only while sessionStore.f is true.
                    // MutableStateFlow.update reruns the lambda if another writer changes the
                    // value meanwhile, so concurrent increments are not lost.
                    if (sessionStore.f.get()) {
                        val sessionFlow = sessionStore.i.value as MutableStateFlow<Any?>
                        sessionFlow.update { current ->
                            val session = current as com.appodeal.ads.utils.session.c_2
                            val stats = session.b
                            com.appodeal.ads.utils.session.c_2.a(
                                session,
                                null,
                                com.appodeal.ads.utils.session.b_2.a(stats, 0L, 0L, 0L, 0L, stats.i + 1L, 255),
                                null,
                                5
                            )
                        }
                    }

                    // The timestamp is appended to the impressions array from ss.b() and persisted
                    // under ss.a's string form. The write is launched on the storage scope so
                    // run() does not wait for it. Exceptions while building the write are logged
                    // and do not stop the show, but failures inside the launched coroutine are not
                    // caught here.
                    try {
                        val impressions = ss.b()
                        impressions.put(timestampSeconds)
                        val storageHolder = ss.h
                        val key = ss.a.toString()
                        val value = impressions.toString()
                        val storage = storageHolder.a
                        val scope = storage.b.value as CoroutineScope
                        scope.launch(
                            block = com.appodeal.ads.storage.g_2(storage, key, value, null, 1)
                                as suspend CoroutineScope.() -> Unit
                        )
                    } catch (e: Exception) {
                        Log.log(e)
                    }
                }

                // The ad type is read again outside the type check, so a job is scheduled whatever
                // c_2.e decided.
                val suiType2 = adObject.l()
                val adNetworkEntry = unifiedAdPair.b
                val callback = SwitchLambda(adType, adObject, unifiedAdPair, 5)
                // Keep the pending job for this ad type.
                com.appodeal.ads.utils.i_2.a.put(
                    suiType2,
                    com.appodeal.ads.utils.i_2.b.launch(
                        block = MultiStateSuspendLambda(suiType2, adNetworkEntry, callback, null, 16)
                            as suspend CoroutineScope.() -> Unit
                    )
                )

                (unifiedAdPair.f as UnifiedAd?)?.let { ad ->
                    (unifiedAdPair.g as UnifiedAdParams?)?.also { params ->
                        ad.onPrepareToShow(ctx, params)
                    } ?: (unifiedAdPair.h as UnifiedAdCallback?)?.onAdShowFailed(
                        ShowError.SdkShowError("unifiedAdParams is null")
                    )
                }
                // The analytics event is sent after preparation and before the show.
                AppodealAnalytics.internalEvent(SwitchLambda(adObject, unifiedAdPair, ss, 6))
                // A show is attempted whether or not preparation above ran. When the ad is null
                // but a callback exists, the callback gets a show failure, and with no callback
                // nothing is reported.
                val ad = unifiedAdPair.f as UnifiedFullscreenAd?
                val cb = unifiedAdPair.h as UnifiedFullscreenAdCallback?
                if (ad != null && cb != null) {
                    ad.show(ctx, cb)
                } else {
                    cb?.onAdShowFailed(ShowError.SdkShowError("unifiedAd is null"))
                }
            }
            7 -> {
                // The Be instance is forwarded with the target, options and two separate Context
                // slots to Be's static helper.
                val source = primary as Be
                val target = secondary as te
                val context = tertiary as Context
                val options = quaternary as ve
                val appContext = quinary as Context
                Be.g(source, target, context, options, appContext)
            }
            8 -> {
                // The adapter, banner size, banner listener, nullable ad unit id and AppLovin size
                // are passed in their slot order.
                val adapter = primary as AppLovinAdapter
                val bannerSize = secondary as ISBannerSize
                val bannerSmashListener = tertiary as BannerSmashListener
                val adUnitId = quaternary as String?
                val appLovinAdSize = quinary as AppLovinAdSize
                AppLovinAdapter.j(adapter, bannerSize, bannerSmashListener, adUnitId, appLovinAdSize)
            }
            9 -> {
                // No adapter instance is passed here: the helper receives only the size, listener,
                // nullable ad unit id, Pangle request and Pangle listener.
                val bannerSize = primary as ISBannerSize
                val bannerSmashListener = secondary as BannerSmashListener
                val adUnitId = tertiary as String?
                val bannerRequest = quaternary as PAGBannerRequest
                val pangleBannerAdListener = quinary as PangleBannerAdListener
                PangleAdapter.e(bannerSize, bannerSmashListener, adUnitId, bannerRequest, pangleBannerAdListener)
            }
            10 -> {
                // The initializer, LevelPlay request, context, init config and listener go to the
                // helper reached through tb.a.
                val initializer = primary as ne
                val levelPlayInitRequest = secondary as LevelPlayInitRequest
                val context = tertiary as Context
                val initConfig = quaternary as g5_2
                val levelPlayInitListener = quinary as LevelPlayInitListener
                tb.a.c(initializer, levelPlayInitRequest, context, initConfig, levelPlayInitListener)
            }
            11 -> {
                // The slots hold the handler before the request, and the call below passes them
                // back in request-then-handler order, matching the constructor for kind 11.
                val client = primary as PersonalizeApiClient
                val str = secondary as String
                val handler = tertiary as Handler
                val personalizeRequest = quaternary as PersonalizeRequest
                val onCompleteListener = quinary as PersonalizeApiClient.OnCompleteListener?
                PersonalizeApiClient.b(client, str, personalizeRequest, handler, onCompleteListener)
            }
            12 -> {
                // The MRAID delegate, string, JSON payload, web client and WebView are passed to
                // the client's static helper.
                VungleWebClient.e(
                    primary as WebViewAPI.MraidDelegate,
                    secondary as String,
                    tertiary as JsonObject,
                    quaternary as VungleWebClient,
                    quinary as WebView
                )
            }
            13 -> {
                // The Chartboost error may be null, and it is forwarded as is with the app id,
                // signature and start callback.
                val starter = primary as y3_2
                val appId = secondary as String
                val appSignature = tertiary as String
                val startCallback = quaternary as StartCallback
                val chartboostError = quinary as ChartboostError?
                y3_2.a(starter, appId, appSignature, startCallback, chartboostError)
            }
            14 -> {
                // The builder takes the base URL, cache control and loader renderer, and its
                // listener wraps the load callback. The view is stored on the loader before load()
                // runs. Any throwable is logged and reported through the callback, which must also
                // be a CallbackBridge for that cast to succeed.
                val mraidParams = primary as MraidParams
                val callback = secondary as BannerLoadCallback
                val loader = tertiary as BidMachineAdLoader
                val applicationContext = quaternary as Context
                val creativeAdm = quinary as String
                try {
                    val builder = MraidViewBuilder(1)
                    builder.baseUrl = mraidParams.baseUrl
                    builder.cacheControl = mraidParams.cacheControl
                    builder.listener = MraidEventListener(callback, 0)
                    builder.renderer = loader.mraidRenderer
                    val mraidView = MraidView(applicationContext, builder)
                    loader.mraidView = mraidView
                    mraidView.load(creativeAdm)
                } catch (error: Throwable) {
                    ErrorLog.log(error)
                    (callback as CallbackBridge).onLoadFailed(AdErrorInfo.create("Exception loading MRAID banner object", error))
                }
            }
            15 -> {
                // The listener bridge is filled with context, callback and renderer before the
                // view exists, and the builder's listener is the interstitial's viewListener, so
                // view events reach the callback through the interstitial.
                val loader = primary as MraidFullscreenLoader
                val mraidParams = secondary as MraidParams
                val applicationContext = tertiary as Context
                val callback = quaternary as FullscreenLoadCallback
                val creativeAdm = quinary as String
                try {
                    val interstitial = MraidInterstitial()
                    val builder = MraidViewBuilder(2)
                    builder.baseUrl = mraidParams.baseUrl
                    builder.cacheControl = mraidParams.cacheControl
                    builder.placeholderTimeoutSec = mraidParams.placeholderTimeoutSec
                    builder.skipOffset = mraidParams.skipOffset
                    val renderer = loader.renderer as MraidRenderer
                    val listenerBridge = FullscreenListenerBridge(0)
                    listenerBridge.context = applicationContext
                    listenerBridge.callback = callback
                    listenerBridge.renderer = renderer
                    interstitial.listener = listenerBridge
                    builder.r1Enabled = mraidParams.r1Enabled
                    builder.r2Enabled = mraidParams.r2Enabled
                    builder.progressDuration = mraidParams.progressDuration
                    builder.storeUrl = mraidParams.storeUrl
                    builder.closeStyle = mraidParams.closeStyle
                    builder.countDownStyle = mraidParams.countDownStyle
                    builder.progressStyle = mraidParams.progressStyle
                    builder.renderer = loader.renderer as MraidRenderer
                    builder.isTag = true
                    builder.listener = interstitial.viewListener
                    interstitial.mraidView = MraidView(applicationContext, builder)
                    // The interstitial is attached to the loader before loading, so the loader
                    // holds it even if load() throws.
                    loader.interstitial = interstitial
                    val mraidView = interstitial.mraidView
                    // A missing view is turned into an exception so that it takes the same logged
                    // failure path through the callback as the other errors.
                    if (mraidView != null) {
                        mraidView.load(creativeAdm)
                    } else {
                        throw IllegalStateException("MraidView not created (mraidView == null)")
                    }
                } catch (error: Throwable) {
                    ErrorLog.log(error)
                    (callback as CallbackBridge).onLoadFailed(AdErrorInfo.create("Exception loading MRAID fullscreen object", error))
                }
            }
            16 -> {
                // The Vungle listener wrapping the callback is stored on the banner object before
                // the BannerAd is built and registered as its ad listener. The ad is created with
                // the placement id from params.b and loaded with params.c.
                val bannerObject = primary as io.bidmachine.ads.networks.gam.b_2
                val callback = secondary as BannerLoadCallback
                val context = tertiary as Context
                val params = quaternary as io.bidmachine.ads.networks.vungle.d_2
                val vungleAdSize = quinary as VungleAdSize
                try {
                    bannerObject.b = io.bidmachine.ads.networks.vungle.b_2(callback, 0)
                    val placementId = params.b
                    val bannerAd: BaseAd = BannerAd(context, placementId, vungleAdSize)
                    bannerObject.c = bannerAd
                    bannerAd.setAdListener(bannerObject.b as io.bidmachine.ads.networks.vungle.b_2)
                    (bannerObject.c as BannerAd).load(params.c)
                } catch (error: Throwable) {
                    ErrorLog.log(error)
                    (callback as CallbackBridge).onLoadFailed(AdErrorInfo.create("Exception loading Vungle banner object", error))
                }
            }
            else -> {
                // The hierarchy holds a single window rooted at the given view, with children
                // added while skipping ignoredViews. The latch is counted down only after the
                // result is set, so on failure the error is logged and a thread waiting on the
                // latch is not released by this branch.
                val atomicReference = primary as AtomicReference<ViewHierarchy>
                val view = secondary as View
                val ignoredViews = tertiary as List<Nothing>
                val countDownLatch = quaternary as CountDownLatch
                val iLogger = quinary as ILogger
                try {
                    val windows = ArrayList<ViewHierarchyNode>(1)
                    val viewHierarchy = ViewHierarchy("android_view_system", windows)
                    val rootNode = ViewHierarchyEventProcessor.viewToNode(view)
                    windows.add(rootNode)
                    ViewHierarchyEventProcessor.addChildren(view, rootNode, ignoredViews)
                    atomicReference.set(viewHierarchy)
                    countDownLatch.countDown()
                } catch (throwable: Throwable) {
                    iLogger.log(SentryLevel.ERROR, "Failed to process view hierarchy.", throwable)
                }
            }
        }
    }

    /**
     * Stores the activity, c_2, b6_2, v0_2 and r_2 in slot order and selects kind 6.
     */
    constructor(owner: z0_2, activity: Activity, suiLambda: c_2, adObject: b6_2, unifiedAdPair: v0_2, adType: r_2) : this(activity, suiLambda, adObject, unifiedAdPair, adType, 6)

    /**
     * Stores the handler ahead of the request and selects kind 11, so run() finds the handler in
     * the tertiary slot.
     */
    constructor(log: PersonalizeApiClient, str: String, personalizeRequest: PersonalizeRequest, handler: Handler, onCompleteListener: PersonalizeApiClient.OnCompleteListener?) : this(log, str, handler, personalizeRequest, onCompleteListener, 11)
}
