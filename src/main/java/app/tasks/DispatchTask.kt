/*
 * Runs one of many deferred jobs, chosen by the integer kind, on whatever thread executes this
 * Runnable. Each instance carries four untyped slots (target, extra, payload, callback), and run()
 * casts them to the types its branch needs. A caller must therefore fill the slots to match the
 * kind, or run() throws ClassCastException. The branches create and load ad views, open a link,
 * send billing history queries through reflection with a proxy listener, release audio tracks,
 * draw a screenshot and run an event-prediction probe. Several branches report failure through
 * their callback or record it with CrashGuard instead of throwing.
 */
package app.tasks

import adcallbacks.BannerAdCallback
import adcallbacks.FullscreenAdCallback
import adevents.AdLoadCallback
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.Window
import audiotracks.AudioTrackConfig
import billing.ProductBillingClient
import billing.ProductType
import billing.RequestLauncher
import billing.SkuBillingClient
import com.amazon.device.ads.DTBAdBannerListener
import com.amazon.device.ads.DTBAdInterstitial
import com.amazon.device.ads.DTBAdView
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize
import com.chartboost.sdk.ads.Ad
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.adapters.inmobi.InMobiAdapter
import com.ironsource.adapters.inmobi.InMobiInitListener
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.adapters.ogury.banner.OguryBannerAdapter
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.sdk.BannerSmashListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.vungle.ads.internal.load.a_2
import com.yandex.div.core.images.DivImageDownloadCallback
import crash.CrashGuard
import errors.LocalAdapterError
import io.appmetrica.analytics.impl.F0
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.ContextProvider
import io.bidmachine.ads.networks.amazon.e_2
import io.bidmachine.ads.networks.amazon.h_2
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.android.core.g0_2
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import links.Action
import links.LinkUtils
import links.UiThread
import links.UriUtils
import links.UrlChecks
import listeners.AbsoluteValueListener
import loading.LoadOptions
import loading.Loader
import logging.AmazonAdapter
import models.ModelManager
import models.ModelTask
import observers.ObserverSwitch
import org.bidon.sdk.adapter.AdEvent
import org.bidon.sdk.ads.banner.BannerFormat
import org.bidon.sdk.ads.banner.helper.DeviceInfo
import org.bidon.sdk.config.BidonError
import org.bidon.sdk.stats.models.BidType
import org.json.JSONObject
import playback.PlaybackTracker
import app.media.MediaCallbackAdapter
import predictions.DefaultSettingsHolder
import predictions.FeatureExtractor
import predictions.PredictionHistory
import proxies.ListenerInvocationHandler
import runnables.CallbackRunnable
import yads.co1
import yads.do1
import yads.in1
import yads.oh0
import yads.zn1

class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val payload: Any?,
    @JvmField val callback: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * These are the kind values that run() recognises. Each name is only a label, and the branch
     * body decides what the kind does. A kind outside 0..20 falls to the else branch.
     */
    companion object {

        private const val K_CHARTBOOST_PLAY = 0
        private const val K_DEEPLINK = 1
        private const val K_APPMETRICA_DESER_SESSION = 2
        private const val K_APPMETRICA_DESER_SYSTEM = 3
        private const val K_BM_AMAZON_BANNER = 4
        private const val K_BM_AMAZON_FULLSCREEN = 5
        private const val K_SENTRY_INSPECT = 6
        private const val K_SENTRY_SCREENSHOT = 7
        private const val K_IS_NATIVE_INTERNAL_REGISTER = 8
        private const val K_YANDEX_PAYLOAD_DELIVERY = 9
        private const val K_INMOBI_APPLY_OVERRIDES = 10
        private const val K_BM_APPLOVIN_BANNER = 11
        private const val K_BM_MINTEGRAL_BANNER = 12
        private const val K_INMOBI_BANNER = 13
        private const val K_BM_BILLING2_QUERY = 14
        private const val K_BM_BILLING5_QUERY = 15
        private const val K_MEDIA_AUDIO_CLOSER = 16
        private const val K_PIKABUU_BANNER = 17
        private const val K_VUNGLE_PREFETCH = 18
        private const val K_IS_NATIVE_AD_IMAGE_BITMAP = 19
        private const val K_CRASH_TELEMETRY_PROBE = 20
    }

    /**
     * The secondary constructors differ in where the string argument sits. This one puts message
     * in payload and secondary in callback. When the fourth argument is a String, Kotlin picks
     * this overload over the primary constructor as the more specific one.
     */
    constructor(owner: Any?, value: Any?, secondary: Any?, message: String?, tag: Int) :
        this(target = owner, extra = value, payload = message, callback = secondary, kind = tag)

    /**
     * This has the same slot mapping as the previous constructor, but the string comes second.
     * value goes to extra and secondary to callback.
     */
    constructor(owner: Any?, message: String?, value: Any?, secondary: Any?, tag: Int) :
        this(target = owner, extra = value, payload = message, callback = secondary, kind = tag)

    /**
     * Here the kind comes fourth and the last argument fills extra. Both strings are kept: message
     * as payload and source as callback.
     */
    constructor(owner: Any?, message: String?, source: String?, tag: Int, value: Any?) :
        this(target = owner, extra = value, payload = message, callback = source, kind = tag)

    /**
     * Each branch casts its own slots, so a wrong slot type shows up as a ClassCastException on
     * the running thread, not at construction.
     */
    override fun run() {
        when (kind) {
            // Forwards all four slots to d_2.a, with payload and callback both cast to String.
            K_CHARTBOOST_PLAY -> {
                com.chartboost.sdk.impl.d_2.a(
                    target as Ad,
                    extra as com.chartboost.sdk.impl.d_2,
                    payload as String,
                    callback as String
                )
            }

            // Reports the outcome to the Action as true or false. An empty uri, or an empty result
            // from resolveUrl, reports false at once without opening anything.
            K_DEEPLINK -> {
                val uc = extra as Context

                val view = payload as Uri

                @Suppress("UNCHECKED_CAST")
                val callback = callback as Action<Boolean>

                var uriString = view.toString()
                if (uriString.isNotEmpty()) {
                    val context = uc.applicationContext
                    // The flags are read from the resolved url. The lraw branch below still opens
                    // the original string, possibly with bmcp removed, not the resolved one.
                    val processed = LinkUtils.resolveUrl(uriString)
                    if (!processed.isNullOrEmpty()) {
                        // Flags in the "bmcp" parameter of the resolved url choose how the link is opened.
                        val processedUri = UriUtils.parseOrNull(processed)
                        // Example: bmcp=lraw_rcp yields {lraw, rcp}. A missing or empty bmcp
                        // splits to one blank piece, which filterNot drops. That leaves an empty
                        // set, and the non-lraw path is taken.
                        val tracking: Set<String> = if (processedUri == null) {
                            emptySet()
                        } else {
                            val bmcpValue = processedUri.getQueryParameter("bmcp")
                            (bmcpValue ?: "").split("_").filterNot { it.isBlank() }.toSet()
                        }

                        if ("lraw" in tracking) {
                            val treatAsRawClick = "rcp" in tracking
                            if (treatAsRawClick) {
                                val uri = UriUtils.parseOrNull(uriString)
                                if (uri != null) {
                                    val removed = setOf("bmcp")
                                    val builder = uri.buildUpon().clearQuery()
                                    for (key in uri.queryParameterNames) {
                                        if (key !in removed) {
                                            for (value in uri.getQueryParameters(key)) {
                                                builder.appendQueryParameter(key, value)
                                            }
                                        }
                                    }
                                    uriString = builder.build().toString()
                                }
                            }
                            // If the possibly stripped string no longer parses, false is reported
                            // without starting any activity.
                            val target = UriUtils.parseOrNull(uriString)
                            if (target == null) {
                                callback.execute(false)
                            } else {
                                // startActivity uses the Context from extra itself, not its
                                // application context. Any exception from it is caught and
                                // reported as false.
                                runCatching {
                                    val intent = Intent("android.intent.action.VIEW", target)
                                    intent.flags = 268435456
                                    uc.startActivity(intent)
                                    callback.execute(true)
                                }.onFailure {
                                    callback.execute(false)
                                }
                            }
                        } else {
                            // Without lraw, the resolved url is opened with the application
                            // context. Some urls go to a new single-thread executor together with
                            // the callback. The rest are opened on the current thread.
                            if (UrlChecks.needsBackgroundOpen(processed)) {
                                Executors.newSingleThreadExecutor().execute(a_2(context, processed, callback, 29))
                            } else {
                                val opened = UriUtils.openUrl(context, processed)
                                // The open has already finished on this thread, so only the
                                // callback with its result is moved to the UI thread.
                                UiThread.post(CallbackRunnable(10, callback, opened))
                            }
                        }
                    } else {
                        callback.execute(false)
                    }
                } else {
                    callback.execute(false)
                }
            }

            // The string slots are passed in the order payload, callback, extra.
            K_APPMETRICA_DESER_SESSION -> {
                F0.a(target as F0, payload as String, callback as String, extra as String)
            }

            // Same ordering as the previous branch, but extra carries PluginErrorDetails instead
            // of a string.
            K_APPMETRICA_DESER_SYSTEM -> {
                L0.a(target as L0, payload as String, callback as String, extra as PluginErrorDetails)
            }

            // The listener is built into target.b before the view is created. Its second argument
            // is 0 here and 1 in the fullscreen branch. The slot casts happen before the try, so
            // they are not caught. Any Throwable inside the try, including a failing cast of
            // target.b, is logged and sent to the banner callback as an initialization failure.
            K_BM_AMAZON_BANNER -> {
                val target = target as e_2

                val windowWrapper = extra as BannerAdCallback

                val limitCallback = payload as ContextProvider

                val callback = callback as h_2
                try {
                    target.b = io.bidmachine.ads.networks.amazon.d_2(windowWrapper, 0)
                    val context = limitCallback.getApplicationContext()
                    val table = target.b as io.bidmachine.ads.networks.amazon.d_2
                    DTBAdView(context, table as DTBAdBannerListener).fetchAd(callback.b)
                } catch (target: Throwable) {
                    AmazonAdapter.sendLog(target)
                    val error = LocalAdapterError.initializationFailure("Exception loading Amazon banner object", target)
                    (windowWrapper as AdLoadCallback).sendDataToGateway(error)
                }
            }

            // A null activity is reported as an error without touching target.b or creating the
            // interstitial. Otherwise the listener goes to target.b and the interstitial to
            // target.c before fetchAd, so both stay reachable from target after this task ends.
            K_BM_AMAZON_FULLSCREEN -> {
                val target = target as io.bidmachine.ads.networks.amazon.g_2

                val limitCallback = extra as ContextProvider

                val windowWrapper = payload as FullscreenAdCallback

                val callback = callback as h_2
                try {
                    val activity = limitCallback.getActivity()
                    if (activity == null) {
                        val error = LocalAdapterError.fromMessage("Activity is null")
                        (windowWrapper as AdLoadCallback).sendDataToGateway(error)
                    } else {
                        target.b = io.bidmachine.ads.networks.amazon.d_2(windowWrapper, 1)
                        val amazonSystemTarget = DTBAdInterstitial(
                            activity,
                            target.b as io.bidmachine.ads.networks.amazon.d_2
                        )
                        target.c = amazonSystemTarget
                        amazonSystemTarget.fetchAd(callback.b)
                    }
                } catch (target: Throwable) {
                    AmazonAdapter.sendLog(target)
                    val error = LocalAdapterError.initializationFailure("Exception loading Amazon fullscreen object", target)
                    (windowWrapper as AdLoadCallback).sendDataToGateway(error)
                }
            }

            // Nothing happens until the window has a decor view. At that point the window callback
            // is replaced with the one from extra, and the decor view, runnable and logger are
            // passed to k_2.b.
            K_SENTRY_INSPECT -> {
                val target = target as Window

                val targetProvider = extra as Window.Callback

                val exceptionCollector = payload as Runnable

                val logger = callback as g0_2
                val expectationHandlerDelegate = target.peekDecorView()
                if (expectationHandlerDelegate != null) {
                    target.callback = targetProvider
                    io.sentry.android.core.internal.util.k_2.b(expectationHandlerDelegate, exceptionCollector, logger)
                }
            }

            K_SENTRY_SCREENSHOT -> {
                val target = target as View

                val behaviorHandler = extra as Canvas

                val errorHandler = payload as ILogger

                val callback = callback as CountDownLatch
                // countDown runs in finally, so a thread waiting on the latch is released whether
                // the draw succeeded or failed and was logged.
                try {
                    target.draw(behaviorHandler)
                } catch (target: Throwable) {
                    errorHandler.log(SentryLevel.ERROR, "Taking screenshot failed (view.draw).", target)
                } finally {
                    callback.countDown()
                }
            }

            // Forwards the native ad, its data, view binder and ad info to LevelPlayNativeAd.b.
            K_IS_NATIVE_INTERNAL_REGISTER -> {
                LevelPlayNativeAd.b(
                    target as LevelPlayNativeAd,
                    extra as AdapterNativeAdData,
                    payload as AdapterNativeAdViewBinder,
                    callback as AdInfo
                )
            }

            // Loads with the observer's key, the options from payload and the listener from
            // callback, using the Loader from extra.
            K_YANDEX_PAYLOAD_DELIVERY -> {
                val target = target as ObserverSwitch

                val absoluteValueData = payload as LoadOptions

                val callback = callback as AbsoluteValueListener
                (extra as Loader).load(target.key, absoluteValueData, callback)
            }

            // Passes the context, listener, string and JSON from the four slots to InMobiSdk.a.
            K_INMOBI_APPLY_OVERRIDES -> {
                InMobiSdk.a(
                    target as Context,
                    extra as SdkInitializationListener,
                    payload as String,
                    callback as JSONObject
                )
            }

            // Adaptive resolves to LEADER on tablets and BANNER elsewhere. Because this when is
            // used as a value, it must cover every BannerFormat, so a new format will not compile
            // until it is mapped here.
            K_BM_APPLOVIN_BANNER -> {
                val target = target as org.bidon.applovin.d_2

                val encapsulatingQuality = payload as String

                val sizeFlush = extra as org.bidon.applovin.impl.c_2

                val object_ = sizeFlush.e

                val transformations = callback as org.bidon.applovin.impl.b_2
                val spaceship = when (target.b) {
                    BannerFormat.MRec -> AppLovinAdSize.MREC
                    BannerFormat.Banner -> AppLovinAdSize.BANNER
                    BannerFormat.LeaderBoard -> AppLovinAdSize.LEADER
                    BannerFormat.Adaptive -> if (DeviceInfo.isTablet()) AppLovinAdSize.LEADER else AppLovinAdSize.BANNER
                }
                val mask = AppLovinAdView(spaceship, encapsulatingQuality)
                // The view is stored on the ad object before its listeners are set and loading
                // starts.
                sizeFlush.c = mask
                // The same value from sizeFlush.e serves as both click and display listener. Load
                // events go to the b_2 taken from callback.
                mask.setAdClickListener(object_.value as org.bidon.applovin.impl.a_2)
                mask.setAdDisplayListener(object_.value as org.bidon.applovin.impl.a_2)
                mask.setAdLoadListener(transformations)
                mask.loadNextAd()
            }

            K_BM_MINTEGRAL_BANNER -> {
                val target = target as org.bidon.mintegral.e_2

                val encapsulatingQuality = payload as String

                val accessibilityBridge = callback as String

                val sizeFlush = extra as org.bidon.mintegral.impl.b_2
                val transactionLightness = target.a.applicationContext
                val mask = MBBannerView(transactionLightness)
                sizeFlush.c = mask
                val windowSnapshot = target.b
                // Sizes follow the same rule as the AppLovin branch: Adaptive takes the
                // leaderboard size on tablets and the banner size otherwise.
                val spaceship = when (windowSnapshot) {
                    BannerFormat.Banner -> BannerSize(4, 320, 50)
                    BannerFormat.LeaderBoard -> BannerSize(5, 728, 90)
                    BannerFormat.MRec -> BannerSize(2, 300, 250)
                    BannerFormat.Adaptive -> if (DeviceInfo.isTablet()) BannerSize(5, 728, 90) else BannerSize(4, 320, 50)
                }
                mask.init(spaceship, encapsulatingQuality, accessibilityBridge)
                // The close button is hidden and the refresh time set to 0 before any load starts.
                mask.setAllowShowCloseBtn(false)
                mask.setRefreshTime(0)
                mask.setBannerAdListener(org.bidon.mintegral.impl.a_2(sizeFlush, target))

                // A CPM bid loads directly. Any other bid type needs the bid payload in target.g.
                // A null payload emits LoadFailed with IncorrectAdUnit naming the demand, and
                // nothing is loaded.
                val newIsOk = target.c.bidType == BidType.CPM
                if (newIsOk) {
                    mask.load()
                } else {
                    val value = target.g
                    if (value == null) {
                        val demand = sizeFlush.b.demandId
                        val clearedTarget = BidonError.IncorrectAdUnit(demand, "payload")
                        sizeFlush.emitEvent(AdEvent.LoadFailed(clearedTarget))
                    } else {
                        mask.loadFromBid(value)
                    }
                }
            }

            // The slots are reordered for this call: payload goes second and extra third.
            K_INMOBI_BANNER -> {
                InMobiAdapter.e(
                    target as Context,
                    payload as String,
                    extra as InMobiAdapter,
                    callback as InMobiInitListener
                )
            }

            K_BM_BILLING2_QUERY -> {
                val target = target as SkuBillingClient
                val listenerWrapperTriggers = target.callbackEn

                val snapshotAssertion = extra as Runnable

                val transactionTarget = payload as ProductType

                @Suppress("UNCHECKED_CAST")
                val purchaseURL = callback as ArrayList<String>
                // Returns at once if the class is marked as crashed. A failure later in the branch
                // is recorded against the class. A failure reading clientObject is recorded
                // against the instance only; it leaves clientObject null, and the request is still
                // sent.
                if (CrashGuard.isCrashed(SkuBillingClient::class.java)) return
                try {
                    // The proxy implements the interface held in callbackEn. Calls on it go to
                    // ListenerInvocationHandler, built with this client and the runnable from
                    // extra.
                    val dependencyCreationHook = Proxy.newProxyInstance(
                        listenerWrapperTriggers.classLoader,
                        arrayOf(listenerWrapperTriggers),
                        ListenerInvocationHandler(target, snapshotAssertion)
                    )
                    val params = target.initialQueryListener.buildParams(transactionTarget, purchaseURL)
                    val requestSender = target.requestSender
                    val getSendPurchaseHistory = target.getSendPurchaseHistory
                    var clientObject: Any? = null
                    if (!CrashGuard.isCrashed(target)) {
                        try {
                            clientObject = target.clientObject
                        } catch (failure: Throwable) {
                            CrashGuard.recordCrash(target, failure)
                        }
                    }
                    // The request method is invoked reflectively with the client object (possibly
                    // null), the built params and the proxy listener.
                    RequestLauncher.invokeMethod(
                        requestSender,
                        getSendPurchaseHistory,
                        clientObject,
                        params,
                        dependencyCreationHook
                    )
                } catch (target: Throwable) {
                    CrashGuard.recordCrash(SkuBillingClient::class.java, target)
                }
            }

            K_BM_BILLING5_QUERY -> {
                val target = target as ProductBillingClient
                val listenerWrapperTriggers = target.callbackEn

                val snapshotAssertion = extra as Runnable

                val transactionTarget = payload as ProductType

                @Suppress("UNCHECKED_CAST")
                val purchaseURL = callback as ArrayList<String>
                if (CrashGuard.isCrashed(ProductBillingClient::class.java)) return
                try {
                    // Unlike the other billing branch, the handler receives the runnable wrapped
                    // in a one-element array.
                    val transactionAdapter = Proxy.newProxyInstance(
                        listenerWrapperTriggers.classLoader,
                        arrayOf(listenerWrapperTriggers),
                        ListenerInvocationHandler(target, arrayOf<Any?>(snapshotAssertion))
                    )
                    val applicationId = target.buildQuery(transactionTarget, purchaseURL)
                    // A null result from buildQuery ends the branch without sending a request or
                    // recording anything.
                    if (applicationId != null) {
                        val requestSender = target.requestSender
                        val getSendPurchaseHistory = target.getSendPurchaseHistory
                        var clientObject: Any? = null
                        if (!CrashGuard.isCrashed(target)) {
                            try {
                                clientObject = target.clientObject
                            } catch (failure: Throwable) {
                                CrashGuard.recordCrash(target, failure)
                            }
                        }
                        RequestLauncher.invokeMethod(
                            requestSender,
                            getSendPurchaseHistory,
                            clientObject,
                            applicationId,
                            transactionAdapter
                        )
                    }
                } catch (target: Throwable) {
                    CrashGuard.recordCrash(ProductBillingClient::class.java, target)
                }
            }

            K_MEDIA_AUDIO_CLOSER -> {
                val target = target as AudioTrack

                val transaction = extra as MediaCallbackAdapter?

                val overlayFragment = payload as Handler

                val value = callback as AudioTrackConfig
                // flush and release run first. The finally block runs even if they throw, so the
                // post and the count update still happen before the exception propagates.
                try {
                    target.flush()
                    target.release()
                } finally {
                    // Posts only when an adapter was given and the handler's looper thread is
                    // still alive, passing the adapter and the track config.
                    if (transaction != null && overlayFragment.looper.thread.isAlive) {
                        overlayFragment.post(org.bidon.sdk.ads.banner.render.a_2(19, transaction, value))
                    }
                    // The shared release executor is shut down once no releases are pending.
                    synchronized(PlaybackTracker.releaseLock) {
                        PlaybackTracker.pendingReleaseCount--
                        if (PlaybackTracker.pendingReleaseCount == 0) {
                            PlaybackTracker.releaseExecutor.shutdown()
                            PlaybackTracker.releaseExecutor = null
                        }
                    }
                }
            }

            // Passes the three other slots to target.a.
            K_PIKABUU_BANNER -> {
                val target = target as co1

                val encapsulatingQuality = extra as do1

                val entitlementPolicy = payload as zn1

                val transactionAdapter = callback as in1
                target.a(encapsulatingQuality, entitlementPolicy, transactionAdapter)
            }

            // Forwards the slots in the order target, extra, payload, callback.
            K_VUNGLE_PREFETCH -> {
                oh0.a(
                    target as Ref.ObjectRef<*>,
                    extra as oh0,
                    payload as String,
                    callback as DivImageDownloadCallback
                )
            }

            // In this call, callback comes before payload.
            K_IS_NATIVE_AD_IMAGE_BITMAP -> {
                IronSourceNativeAdAdapter.a(
                    target as IronSourceNativeAdAdapter,
                    extra as JSONObject,
                    callback as NativeAdSmashListener,
                    payload as String
                )
            }

            K_CRASH_TELEMETRY_PROBE -> {
                val target = target as JSONObject

                val notificationCounterId = payload as String

                val digestBridgeIndicator = extra as DefaultSettingsHolder

                val transactionMap = callback as String
                // Returns early once the class is marked as crashed. The inner catch swallows
                // every Exception, so only other Throwables, such as Errors, reach the outer catch
                // and get recorded.
                if (CrashGuard.isCrashed(DefaultSettingsHolder::class.java)) return
                try {
                    try {
                        // The text is lowercased with the default locale. It feeds both the dense
                        // features, together with the JSON in target, and the text feature,
                        // together with payload and the screen name.
                        val encapsulatingQuality = com.facebook.internal.z_2.d0(com.facebook.j.a())
                            .lowercase(Locale.getDefault())
                        val rawFeaturesFromRegion = FeatureExtractor.getDenseFeatures(encapsulatingQuality, target)
                        val regLabel = FeatureExtractor.getTextFeature(
                            notificationCounterId,
                            digestBridgeIndicator.screenName,
                            encapsulatingQuality
                        )
                        // Prediction runs only when dense features exist. The first label is
                        // recorded under the callback string. Any label other than "other" is also
                        // saved with the payload and the features.
                        if (rawFeaturesFromRegion != null) {
                            val event = ModelManager.predict(
                                ModelTask.MTML_APP_EVENT_PREDICTION,
                                arrayOf(rawFeaturesFromRegion),
                                arrayOf(regLabel)
                            )
                            if (event != null) {
                                val range = event[0]
                                PredictionHistory.add(transactionMap, range)
                                if (range != "other") {
                                    FeatureExtractor.savePrediction(range, notificationCounterId, rawFeaturesFromRegion)
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                        // A failed prediction is skipped.
                    }
                } catch (target: Throwable) {
                    CrashGuard.recordCrash(DefaultSettingsHolder::class.java, target)
                }
            }

            else -> {
                // Every kind not listed above lands here, including values outside 0..20. In this
                // call, callback and payload change places.
                OguryBannerAdapter.a(
                    target as ISBannerSize,
                    extra as BannerSmashListener,
                    callback as OguryBannerAdapter,
                    payload as String
                )
            }
        }
    }
}
