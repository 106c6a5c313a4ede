/*
 * Runs one deferred action, chosen by an integer type, on three captured values (target, first,
 * second) that are cast to whatever that action needs. With one Runnable class and a type code,
 * callers can post work to another thread or handler without a class per action. The pairing must
 * still be right, though: a wrong cast fails when the runnable runs, not when it is posted. Most
 * cases forward to static helpers. The inline cases deliver an HTTP result, read and cache the
 * WebView user agent, bind or load banner ads, rebuild a media queue tracker and issue reflective
 * billing queries wrapped in CrashGuard. Types outside 0–28 go to the final branch.
 */
package app.dispatch5

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.google.common.collect.ImmutableList
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.C3
import com.inmobi.media.Ca
import com.inmobi.media.Kj
import com.inmobi.media.Mo
import com.inmobi.media.Nj
import com.inmobi.media.Uk
import com.inmobi.media.core.config.models.AdConfig
import com.inmobi.media.fl_2
import com.inmobi.media.pi_2
import com.inmobi.media.qa_2
import com.inmobi.media.to_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.unity3d.services.banners.UnityBannerSize
import com.vungle.ads.BannerAd
import com.vungle.ads.VungleAdSize
import org.bidon.sdk.adapter.AdEvent
import org.bidon.sdk.adapter.AdViewHolder
import org.bidon.sdk.ads.Ad
import org.bidon.sdk.ads.banner.BannerFormat
import org.bidon.sdk.ads.banner.BannerManager
import org.bidon.sdk.ads.banner.`BannerManager$showAd$1$1`
import org.bidon.sdk.ads.banner.BannerView
import org.bidon.sdk.ads.banner.ext.height
import org.bidon.sdk.ads.banner.ext.width
import org.bidon.sdk.ads.banner.helper.DeviceInfo
import org.bidon.sdk.ads.banner.refresh.BannersCacheImpl
import org.bidon.sdk.config.BidonError
import org.bidon.sdk.logs.analytic.AdValue
import org.bidon.sdk.stats.models.BidType
import org.json.JSONObject
import net.pubnative.lite.sdk.UserAgentProvider
import net.pubnative.lite.sdk.viewability.baseom.BaseViewabilityManager
import com.inmobi.media.l1_2
import com.inmobi.media.g1_2
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import media.seek.PeriodId
import app.crash.CrashGuard
import f6.StateHolder
import l9.ProxyHandler
import mx.FloatMath
import mx.HttpResponse
import mx.RemoteCall
import nh.Diagnostics
import po.FloatIntPair
import po.PlayerImpl
import qo.QueueTracker
import billing.ArcToAbsolute
import billing.BillingClientVersion
import billing.BillingExecutor
import billing.BillingQuery
import billing.BillingStarter
import billing.BillingUtils
import billing.ListenerHandler
import billing.ProductType
import billing.QueryTask
import signal.Logger
import yads.bu1
import yads.cl_2
import yads.co1
import yads.cp1
import yads.do1
import yads.fm3
import yads.gk3
import yads.in1
import yads.jm3
import yads.nx0
import yads.va0

// Runs one of several deferred actions, selected by type, on the three captured values.
class DispatchRunnable(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            // The helper's owning class is not always the target's type. In case 1, for example,
            // the target is cast to pi_2 while Ca is the first value, so each helper's argument
            // order has to be kept exactly as written.
            0 -> C3.a(target as C3, first as ViewGroup, second as Mo)
            1 -> Ca.a(target as pi_2, first as Ca, second as String)
            2 -> Kj.a(target as Nj, first as ImageView, second as Pair<*, *>)
            3 -> Uk.a(target as l1_2, first as Uk, second as InMobiAdRequestStatus)
            4 -> fl_2.b(target as InMobiUnifiedIdInterface, first as JSONObject, second as Error)
            5 -> l1_2.a(target as l1_2, first as () -> Unit, second as (Any?) -> Unit)
            6 -> l1_2.a(target as l1_2, first as pi_2, second as String)
            7 -> qa_2.a(target as qa_2, first as g1_2, second as Context)
            8 -> qa_2.a(target as qa_2, first as pi_2, second as Context)
            9 -> to_2.a(target as AdConfig.WebAssetCacheConfig, first as to_2, second as Context)
            10 -> {
                val call = (target as StateHolder).payload as RemoteCall
                val androidCall = first as FloatMath
                val factory = second as HttpResponse
                // Cancellation is checked only at delivery. A call cancelled after its response
                // arrived still reports onFailure with IOException("Canceled") and never sees the
                // response.
                if (call.state.isCanceled) {
                    androidCall.onFailure(call, IOException("Canceled"))
                } else {
                    androidCall.onResponse(call, factory)
                }
            }
            11 -> {
                // This is the failure path for the same kind of call. The throwable is passed on
                // unchanged, with no cancellation check, so a cancelled call that also failed
                // reports its real error.
                val callback = (target as StateHolder).payload as RemoteCall
                val androidCall = first as FloatMath
                val throwable = second as Throwable
                androidCall.onFailure(callback, throwable)
            }
            12 -> UserAgentProvider.a(target as UserAgentProvider, first as Context, second as SharedPreferences)
            13 -> {
                val provider = target as StateHolder
                val context = first as Context
                val prefs = second as SharedPreferences
                try {
                    // Building a WebView here can throw a RuntimeException; the catch below turns
                    // that into a null publish with no preference write.
                    val userAgent = WebView(context).settings.userAgentString
                    provider.value = userAgent
                    // The value is published before anything is persisted, so listeners receive it
                    // even when it turns out empty and is not stored.
                    provider.publish(userAgent)
                    // Only a non-empty agent is written. The SDK level is stored next to it, tying
                    // the cached string to the OS version it was read on, and apply() writes
                    // asynchronously.
                    if (!TextUtils.isEmpty(provider.value as String?)) {
                        prefs.edit().apply {
                            putString("nextgen_user_agent", provider.value as String?)
                            putInt("nextgen_user_agent_last_version", Build.VERSION.SDK_INT)
                            apply()
                        }
                    }
                } catch (e: RuntimeException) {
                    // On failure, listeners get null, the message is logged and a diagnostic
                    // report is raised. The user agent stored in preferences is not changed.
                    provider.publish(null)
                    Logger.log("UserAgentProvider", e.message, null)
                    Diagnostics.report()
                }
            }
            14 -> {
                val callback = target as org.bidon.dtexchange.impl.d_2
                val adSpot = first as InneractiveAdSpot?
                val error = second as org.bidon.dtexchange.impl.e_2
                // Only a view-type unit controller gets a container. A null ad spot, another
                // controller type or a missing application context skips binding, and the fill
                // event below can still be emitted.
                val controller = adSpot?.selectedUnitController
                val viewController = if (controller is InneractiveAdViewUnitController) controller else null
                if (viewController != null) {
                    val context = error.a.applicationContext
                    if (context != null) {
                        val container = FrameLayout(context)
                        // The events listener is attached before bindView, so events raised during
                        // binding reach the callback, and the holder then wraps the same
                        // container.
                        viewController.setEventsListener(org.bidon.dtexchange.impl.b_2(callback))
                        viewController.bindView(container)
                        callback.d = AdViewHolder(container)
                    }
                }
                // Fill is emitted whenever callback.b.ad is non-null, whether or not a view was
                // bound above.
                val ad = callback.b.ad
                if (ad != null) {
                    callback.emitEvent(AdEvent.Fill(ad))
                }
            }
            15 -> `BannerManager$showAd$1$1`.d(target as BannerManager, first as Ad, second as AdValue)
            16 -> BannersCacheImpl.b(target as Function3<*, *, *, *>, first as Pair<*, *>, second as BannerView)
            17 -> {
                val callback = target as org.bidon.unityads.impl.c_2
                val placementId = first as String
                val wrapper = second as org.bidon.unityads.impl.b_2
                val size = UnityBannerSize(callback.b.width, callback.b.height)
                // The new banner view is stored in the wrapper and given its listener before
                // load() is called, so no load result can arrive while nothing is listening.
                val loadedView = com.unity3d.services.banners.BannerView(callback.a, placementId, size)
                wrapper.c = loadedView
                loadedView.setListener(org.bidon.unityads.impl.a_2(wrapper))
                loadedView.load()
            }
            18 -> {
                val loader = target as org.bidon.vungle.impl.b_2
                val placementId = first as String
                val callback = second as org.bidon.vungle.impl.d_2
                // The when is exhaustive over BannerFormat. Adaptive resolves by device: tablets
                // get the leaderboard size and other devices the standard banner. A new format
                // would not compile until it is mapped here.
                val size = when (loader.b) {
                    BannerFormat.MRec -> VungleAdSize.MREC
                    BannerFormat.LeaderBoard -> VungleAdSize.BANNER_LEADERBOARD
                    BannerFormat.Banner -> VungleAdSize.BANNER
                    BannerFormat.Adaptive -> when {
                        DeviceInfo.isTablet() -> VungleAdSize.BANNER_LEADERBOARD
                        else -> VungleAdSize.BANNER
                    }
                }
                val bannerAd = BannerAd(loader.a, placementId, size)
                // The ad is stored on the callback and given its listener before any load call,
                // the same ordering as case 17.
                callback.c = bannerAd
                bannerAd.adListener = org.bidon.vungle.impl.c_2(callback, loader)
                // RTB bids must carry a payload. A missing one emits LoadFailed with
                // IncorrectAdUnit naming "payload", and load is never called. Non-RTB bids load
                // without any payload.
                if (loader.c.bidType == BidType.RTB) {
                    val payload = loader.f
                    if (payload == null) {
                        val error = BidonError.IncorrectAdUnit(callback.b.demandId, "payload")
                        callback.emitEvent(AdEvent.LoadFailed(error))
                    } else {
                        bannerAd.load(payload)
                    }
                } else {
                    bannerAd.load()
                }
            }
            19 -> BaseViewabilityManager.a(target as BaseViewabilityManager, first as Application, second as String)
            20 -> {
                val `interface` = target as FloatIntPair
                val audioFormats = first as ImmutableList.Builder<PeriodId>
                val videoFormat = second as PeriodId?
                val manager = `interface`.collector
                // The builder is built once, and that same list supplies both the queue copy and
                // the first entry, so the two cannot disagree.
                val builtAudioFormats = audioFormats.build()
                val tracker = manager.queueTracker
                val player = manager.player
                tracker.queue = ImmutableList.copyOf(builtAudioFormats)
                // With an empty list, playing and reading keep their earlier values. Otherwise the
                // first entry becomes playing and the captured second value, possibly null,
                // becomes reading.
                if (!builtAudioFormats.isEmpty()) {
                    tracker.playing = builtAudioFormats[0]
                    tracker.reading = videoFormat
                }
                // Current is computed only when it is unset, from the player, the new queue,
                // playing and period; an existing value is kept even though the queue was just
                // replaced.
                if (tracker.current == null) {
                    tracker.current = QueueTracker.findCurrent(player, tracker.queue, tracker.playing, tracker.period)
                }
                // The timeline update runs last, after queue, playing, reading and current are all
                // settled, so it sees a consistent tracker.
                tracker.update((player as PlayerImpl).timeline())
            }
            21 -> com.taurusx.tax.g.d0_2.z(target as Array<String>, first as Context, second as CountDownLatch)
            22 -> {
                // The executor is held in a Ref.ObjectRef, so its element is read when run()
                // executes, not when the runnable was created, and it must be a BillingExecutor by
                // then.
                val executor = target as Ref.ObjectRef<*>
                val query = first as BillingClientVersion
                val context = second as Context
                // While CrashGuard reports the starter class as disabled, nothing is queued. Any
                // throwable from the submission goes to CrashGuard.handle, so it never leaves
                // run().
                if (!CrashGuard.isDisabled(BillingStarter::class.java)) {
                    try {
                        (executor.element as BillingExecutor).execute(ProductType.SUBS, QueryTask(query, context, 1))
                    } catch (e: Throwable) {
                        CrashGuard.handle(BillingStarter::class.java, e)
                    }
                }
            }
            23 -> {
                val provider = target as BillingQuery
                val listenerClass = provider.listenerClass
                val productType = first as ProductType
                val completionHandler = second as Runnable
                if (!CrashGuard.isDisabled(BillingQuery::class.java)) {
                    try {
                        // A dynamic proxy implements the listener interface at runtime because the
                        // interface is held only as a Class object. ListenerHandler receives the
                        // provider, product type and completion runnable that each callback can
                        // use.
                        val listener = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf(listenerClass),
                            ListenerHandler(provider, productType, completionHandler)
                        )
                        val clientClass = provider.clientClass
                        val queryMethod = provider.queryMethod
                        var client: Any? = null
                        // The client is fetched under a second guard keyed by the provider
                        // instance. If that guard is disabled or the getter throws, client stays
                        // null and is passed unchanged to the reflective call.
                        if (!CrashGuard.isDisabled(provider)) {
                            try {
                                client = provider.client
                            } catch (e: Throwable) {
                                CrashGuard.handle(provider, e)
                            }
                        }
                        // The product type's skuType is the query argument, and results come back
                        // through the proxy listener rather than a return value.
                        BillingUtils.invokeMethod(clientClass, queryMethod, client, productType.skuType, listener)
                    } catch (e: Throwable) {
                        CrashGuard.handle(BillingQuery::class.java, e)
                    }
                }
            }
            24 -> {
                val manager = target as ArcToAbsolute
                val listenerClass = manager.listenerClass
                val productType = first as ProductType
                val completionHandler = second as Runnable
                // This follows case 23, but ProxyHandler receives the product type and completion
                // handler packed into an array. The query also takes a params object instead of a
                // bare skuType.
                if (!CrashGuard.isDisabled(ArcToAbsolute::class.java)) {
                    try {
                        val listener = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf(listenerClass),
                            ProxyHandler(
                                manager,
                                arrayOf<Any>(productType, completionHandler)
                            )
                        )
                        val clientClass = manager.clientClass
                        val queryMethod = manager.queryMethod
                        var externalLibrary: Any? = null
                        if (!CrashGuard.isDisabled(manager)) {
                            try {
                                externalLibrary = manager.client
                            } catch (e: Throwable) {
                                CrashGuard.handle(manager, e)
                            }
                        }
                        val builderClass = manager.paramsBuilderClass
                        var repeatWithDelayKt: Any? = null
                        // The params object is built by reflection in three steps: a static
                        // newBuilder call with a null receiver, then setProductType with skuType,
                        // then build. A failure at any step leaves repeatWithDelayKt null, and the
                        // query below is still invoked with it.
                        if (!CrashGuard.isDisabled(manager)) {
                            try {
                                val builder = BillingUtils.invokeMethod(manager.paramsClass, manager.newBuilderMethod, null)
                                val typedBuilder = BillingUtils.invokeMethod(
                                    builderClass,
                                    manager.setProductTypeMethod,
                                    builder,
                                    productType.skuType
                                )
                                repeatWithDelayKt = BillingUtils.invokeMethod(builderClass, manager.buildMethod, typedBuilder)
                            } catch (e: Throwable) {
                                CrashGuard.handle(manager, e)
                            }
                        }
                        // Both the client and the params may be null at this point. Each
                        // reflective failure inside the outer try is reported under the
                        // ArcToAbsolute class guard.
                        BillingUtils.invokeMethod(clientClass, queryMethod, externalLibrary, repeatWithDelayKt, listener)
                    } catch (e: Throwable) {
                        CrashGuard.handle(ArcToAbsolute::class.java, e)
                    }
                }
            }
            25 -> bu1.a(target as bu1, first as String, second as Throwable)
            26 -> (target as cl_2).b(first as nx0, second as va0)
            27 -> (target as co1).a(first as do1, second as in1)
            28 -> cp1.a(target as cp1, first as jm3, second as fm3)
            else -> (target as gk3).b(first as nx0, second as va0)
        }
    }
}
