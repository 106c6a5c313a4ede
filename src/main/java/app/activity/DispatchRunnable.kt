/*
 * Stands in for many different posted callbacks by packing a target, an int, an object and a kind
 * into a single Runnable. run switches on kind, casts target and objectArg to the types that
 * branch expects, and passes intArg along, usually to a static helper. Kinds 0 and 1 deliver
 * activity results through a request-code registry. Kinds 13 and the default branch walk a
 * listener set themselves, and kinds 16 and 17 forward to an adapter or holder. The secondary
 * constructor only swaps the order of the middle two arguments. A kind paired with the wrong
 * target type fails with ClassCastException when the runnable runs, not when it is built.
 */
package app.activity

import android.content.Intent
import android.content.IntentSender
import android.util.Pair
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.ListenerSet
import com.inmobi.media.a2_2
import com.inmobi.media.pi_2
import com.inmobi.media.qa_2
import com.startapp.sdk.ads.banner.BannerRequest
import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import com.startapp.sdk.internal.i7_2
import com.unity3d.ads.InitializationListener
import com.unity3d.services.core.properties.SdkProperties
import com.vallania.sdk.flow.api.ApiResultCallback
import com.vallania.sdk.flow.api.DatabaseApiProvider
import com.vallania.sdk.video.exo.n1_2
import com.vallania.sdk.video.guava.k9_2
import com.vallania.sdk.video.guava.l9_2
import com.vallania.sdk.video.guava.we
import com.vallania.sdk.video.guava.ze
import java.util.concurrent.CopyOnWriteArraySet
import adapters.AdapterHost
import adapters.ItemAdapter
import app.path.MultiHolder
import contract.ResultHolder
import result.CallbackEntry
import result.ResultCallback
import yads.ng1
import yads.pk0
import yads.qg1
import yads.qk0

// Runs one of several deferred calls, chosen by kind, on target with intArg and objectArg.
class DispatchRunnable(val target: Any, val intArg: Int, val objectArg: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (this.kind) {
            // Kind 0 maps the request code to a key. If no live callback exists, the result is
            // stored in parsedResults and the pending entry is dropped, so it can be delivered
            // later. Otherwise the result is delivered straight to the callback.
            0 -> {
                val registry = target as CubicToAbsolute
                val key = intArg
                val result = (objectArg as ResultHolder).value
                // A request code with no key is ignored, and its result is lost.
                val k = registry.keysByRequestCode.get(key) as String?
                if (k != null) {
                    val callback = registry.callbacksByKey.get(k) as CallbackEntry?
                    if (callback?.callback == null) {
                        registry.pendingResults.remove(k)
                        registry.parsedResults[k] = result
                    } else {
                        val resultCallback = callback.callback as ResultCallback<Any?>
                        // remove returns false when the key is not marked as launched, so a
                        // duplicate or stale result is not delivered a second time.
                        if (registry.launchedKeys.remove(k)) {
                            resultCallback.onActivityResult(result)
                        }
                    }
                }
            }
            // Kind 1 turns a failed IntentSender launch into a result Intent that carries the
            // exception, then dispatches it for the same request code with result code 0.
            1 -> {
                val registry = target as CubicToAbsolute
                val key = intArg
                val intentSender = objectArg as IntentSender.SendIntentException
                val result = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", intentSender)
                registry.dispatchResult(key, 0, result)
            }
            // Kinds 2 through 12 forward target, intArg and objectArg unchanged to a helper. Each
            // helper takes its arguments in its own order, so keep each call exactly as written.
            2 -> {
                val registry = target as MaxAdPlacer
                val key = intArg
                val placer = objectArg as Collection<*>
                MaxAdPlacer.b(registry, key, placer)
            }
            3 -> {
                val registry = target as DrmSessionEventListener.EventDispatcher
                val key = intArg
                val adListener = objectArg as DrmSessionEventListener
                DrmSessionEventListener.EventDispatcher.d(registry, adListener, key)
            }
            4 -> {
                val registry = target as CopyOnWriteArraySet<*>
                val key = intArg
                val item = objectArg as ListenerSet.Event<*>
                ListenerSet.a(registry, key, item)
            }
            5 -> {
                val registry = target as BannerRequest
                val key = intArg
                // The nullable cast lets a null objectArg through to the helper.
                val adListener = objectArg as BannerRequest.Callback?
                BannerRequest.e(registry, adListener, key)
            }
            6 -> {
                val registry = target as BannerStandard
                val key = intArg
                val view = objectArg as i7_2
                BannerStandard.b(registry, view, key)
            }
            7 -> {
                val registry = target as StartAppAd
                val key = intArg
                val inAppPurchaseListener = objectArg as AdEventListener
                StartAppAd.c(registry, inAppPurchaseListener, key)
            }
            8 -> {
                val registry = target as InitializationListener
                val key = intArg
                val str = objectArg as String
                SdkProperties.d(registry, key, str)
            }
            9 -> {
                val registry = target as DatabaseApiProvider
                val key = intArg
                val apiResultCallback = objectArg as ApiResultCallback<*>
                registry.a(key, apiResultCallback)
            }
            10 -> {
                val registry = target as n1_2
                val key = intArg
                val data = objectArg as Pair<*, *>
                registry.a(data, key)
            }
            11 -> {
                val registry = target as k9_2
                val key = intArg
                val callback = objectArg as l9_2
                registry.a(callback, key)
            }
            12 -> {
                val registry = target as CopyOnWriteArraySet<*>
                val key = intArg
                val state = objectArg as we
                ze.a(registry, key, state)
            }
            13 -> {
                val registry = target as CopyOnWriteArraySet<playback.ListenerHolder<Any?>>
                val key = intArg
                val item = objectArg as playback.ListenerEvent<Any?>
                // Kind 13 notifies each holder in turn. The flag is recorded and eventDispatched
                // is set before the listener runs. For example, key 5 adds 5 to the holder's
                // flags, while key -1 records nothing.
                for (callback in registry) {
                    // Released holders are skipped, so they receive no event and their flags stay
                    // unchanged.
                    if (!callback.released) {
                        if (key != -1) {
                            callback.flags.add(key)
                        }
                        callback.eventDispatched = true
                        item.invoke(callback.listener)
                    }
                }
            }
            // Kinds 14, 15 and 18 pass objectArg before intArg, and kinds 9 and 10 pass intArg
            // first; the order matters.
            14 -> {
                val registry = target as a2_2
                val key = intArg
                val callback = objectArg as pi_2
                a2_2.a(registry, callback, key)
            }
            15 -> {
                val registry = target as pi_2
                val key = intArg
                val adListener = objectArg as qa_2
                qa_2.a(registry, adListener, key)
            }
            // Kind 16 passes objectArg uncast, so a null value reaches update as-is.
            16 -> {
                val registry = target as AdapterHost
                val key = intArg
                val adapter = registry.adapter as ItemAdapter
                adapter.update(key, objectArg)
            }
            17 -> {
                val registry = target as MultiHolder
                val key = intArg
                // Kind 17 likewise hands objectArg over without a cast or null check.
                registry.reportResult(key, objectArg)
            }
            18 -> {
                val registry = target as pk0
                val key = intArg
                val result = objectArg as qk0
                registry.a(result, key)
            }
            19 -> {
                val registry = target as CopyOnWriteArraySet<*>
                val key = intArg
                val adEvent = objectArg as ng1<*, *>
                qg1.a(registry, key, adEvent)
            }
            else -> {
                val registry = target as CopyOnWriteArraySet<media.ListenerHolder<Any?>>
                val key = intArg
                val item = objectArg as media.ListenerEvent<Any?>
                for (callback in registry) {
                    if (!callback.released) {
                        if (key != -1) {
                            callback.flags.add(key)
                        }
                        callback.eventDispatched = true
                        item.invoke(callback.listener)
                    }
                }
            }
        }
    }

    /**
     * This constructor swaps the order of the middle two arguments; it builds the same object as
     * the primary one.
     */
    constructor(target: Any, objectArg: Any?, intArg: Int, kind: Int) : this(target, intArg, objectArg, kind)
}
