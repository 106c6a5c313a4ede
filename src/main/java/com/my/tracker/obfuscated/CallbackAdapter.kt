/*
 * Implements a set of unrelated callback interfaces in one class, so a single object can be
 * registered with each of them, and forwards every incoming call to the object held in delegate.
 * Each override casts delegate, and sometimes its arguments, to the type its branch expects. It
 * then calls a static or instance method there and passes the callback's arguments on unchanged.
 * Where several targets share one interface, kind picks the branch, so kind and delegate must
 * match or the cast throws ClassCastException.
 */
package com.my.tracker.obfuscated

import android.view.View

import androidx.core.view.WindowInsetsCompat

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.ironsource.adapters.verve.VerveAdapter
import com.my.target.instreamads.InstreamAd
import com.my.target.instreamads.InstreamAudioAd
import com.pubmatic.sdk.common.ctaoverlay.POBCTAOverlayData
import com.pubmatic.sdk.common.ctaoverlay.POBCTAOverlayHandler
import com.pubmatic.sdk.common.network.POBNetworkHandler
import com.pubmatic.sdk.common.network.POBNetworkResult
import com.pubmatic.sdk.common.service.POBDeviceIpUpdaterService
import com.pubmatic.sdk.common.utility.POBTimeoutHandler
import com.pubmatic.sdk.openwrap.core.interstitial.POBInterstitialRenderer
import com.pubmatic.sdk.video.player.POBMuteButton
import com.pubmatic.sdk.video.player.POBVideoPlayerController
import com.pubmatic.sdk.webrendering.mraid.POBMraidRenderer
import com.startapp.sdk.ads.video.vast.VASTErrorCodes
import com.startapp.sdk.internal.cj_2
import com.startapp.sdk.internal.da_2
import com.startapp.sdk.internal.i7_2
import com.startapp.sdk.internal.k8
import com.startapp.sdk.internal.p7_2
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.internal.platform.AndroidPlatform
import com.vungle.ads.internal.ui.AdActivity
import com.vallania.sdk.flow.components.VastCompanionComponent

import io.bidmachine.protobuf.sdk.LifecycleMetric
import io.bidmachine.protobuf.sdk.MetricRequirement
import io.bidmachine.protobuf.sdk.OverlapMetric
import io.bidmachine.protobuf.sdk.VisibilityMetric

import kotlin.jvm.functions.Function1

import net.pubnative.lite.sdk.HyBid

// kind selects which wrapped object and which of its callbacks a call is forwarded to
class CallbackAdapter(
    val delegate: Any,
    val kind: Int
) : OnCompleteListener<Any?>,
    z2_2,
    SkuDetailsResponseListener,
    e0_2.c_2,
    POBTimeoutHandler.POBTimeoutHandlerListener,
    POBNetworkHandler.POBNetworkResultListener,
    POBMraidRenderer.POBCTAOverlayDataListener,
    POBMuteButton.MuteStateChangeListener,
    i7_2,
    cj_2,
    OnUserEarnedRewardListener,
    i4.x_2,
    OnSuccessListener<Any?>,
    com.vallania.sdk.flow.model.c_2,
    et.b_2,
    g.a_2,
    HyBid.InitialisationListener,
    com.my.target.l_2.b_2,
    com.vallania.sdk.okhttp3.o_2 {

    /**
     * kind 6 sends the overlay data to POBInterstitialRenderer.b, and every other kind treats
     * delegate as a POBMraidRenderer.
     */
    override fun onCTAOverlayDataReceived(data: POBCTAOverlayData) {
        when(kind) {
            6 -> POBInterstitialRenderer.b(delegate as POBInterstitialRenderer, data)
            else -> POBMraidRenderer.c(delegate as POBMraidRenderer, data)
        }
    }

    /**
     * kind is not read here: delegate must be an i0_2.c_2 whatever kind holds, and the completed
     * task goes on as is to i0_2.b_2.b.
     */
    override fun onComplete(task: Task<Any?>) {
        i0_2.b_2.b(delegate as i0_2.c_2, task)
    }

    /**
     * The flag reported by HyBid is forwarded unchanged, so a failed initialisation still reaches
     * VerveAdapter.a as false.
     */
    override fun onInitialisationFinished(initialised: Boolean) {
        VerveAdapter.a(delegate as VerveAdapter, initialised)
    }

    override fun onMuteStateChange(muted: Boolean) {
        POBVideoPlayerController.a(delegate as POBVideoPlayerController, muted)
    }

    override fun onResult(result: POBNetworkResult) {
        POBDeviceIpUpdaterService.b(delegate as POBDeviceIpUpdaterService, result)
    }

    /**
     * The SKU list may be null and reaches m0_2.a unchecked, with the billing result passed beside
     * it.
     */
    override fun onSkuDetailsResponse(result: BillingResult, list: List<SkuDetails>?) {
        m0_2.a(delegate as m0_2, result, list)
    }

    /**
     * Three targets share this listener. kind 15 hands the raw result and the Function1 held in
     * delegate to AndroidAppSetIdDataSource.a. kind 17 casts the result to AppSetIdInfo for
     * AndroidPlatform.b. Any other kind passes the raw result with delegate as _c.
     */
    override fun onSuccess(result: Any?) {
        when(kind) {
            15 -> AndroidAppSetIdDataSource.a(result, delegate as Function1<Any?, Unit>)
            17 -> AndroidPlatform.b(delegate as AndroidPlatform, result as AppSetIdInfo?)
            else -> com.chartboost.sdk.impl.v2_2.a(delegate as _c, result)
        }
    }

    /**
     * The timeout carries no data, so only the POBCTAOverlayHandler in delegate is told.
     */
    override fun onTimeout() {
        POBCTAOverlayHandler.c(delegate as POBCTAOverlayHandler)
    }

    override fun onUserEarnedReward(item: RewardItem) {
        p7_2.a(delegate as p7_2, item)
    }

    /**
     * Reads the value property of the delegate and calls it as a one-argument function with the
     * result; its return value is dropped.
     */
    override fun onActivityResult(result: Any?) {
        ((delegate as z0.x0_2).value as Function1<Any?, Any?>)(result)
    }

    /**
     * The argument is cast to Throwable?, so null passes but any other non-Throwable value throws.
     * kind 9 uses the static da_2.a, while kind 12 and all others call a on the delegate itself.
     * Whatever the target returns is returned to the caller.
     */
    override fun a(error: Any?): Any? {
        return when(kind) {
            9 -> da_2.a(delegate as da_2, error as Throwable?)
            12 -> (delegate as com.startapp.sdk.internal.t1_2).a(error as Throwable?)
            else -> (delegate as com.startapp.sdk.internal.u1_2).a(error as Throwable?)
        }
    }

    /**
     * Returns whatever the static p_2.a builds from the delegate and the input, not the delegate
     * itself.
     */
    override fun a(input: com.vallania.sdk.okhttp3.d_2): com.vallania.sdk.okhttp3.p_2 {
        return com.vallania.sdk.okhttp3.p_2.a(delegate as com.vallania.sdk.okhttp3.p_2, input)
    }

    /**
     * The insets returned by the chosen target are what gets passed back to the caller. kind 14
     * uses AndroidWebViewContainer, kind 16 uses WebView, and any other kind uses AdActivity.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when(kind) {
            14 -> AndroidWebViewContainer.b(delegate as AndroidWebViewContainer, view, insets)
            16 -> WebView.a(delegate as WebView, view, insets)
            else -> AdActivity.a(delegate as AdActivity, view, insets)
        }
    }

    /**
     * The ad is narrowed per target: kind 27 expects an h3_2 for InstreamAd, and all others expect
     * a p3_2 for InstreamAudioAd. A mismatch throws ClassCastException.
     */
    override fun a(ad: com.my.target.t_2, info: com.my.target.m_2) {
        when(kind) {
            27 -> (delegate as InstreamAd).a(ad as com.my.target.h3_2, info)
            else -> (delegate as InstreamAudioAd).a(ad as com.my.target.p3_2, info)
        }
    }

    /**
     * The untyped arguments are cast to nullable types, so nulls pass through to l2_2.b while a
     * wrongly typed value fails the cast.
     */
    override fun a(p1: Any?, p2: Any?, p3: Any?) {
        (delegate as l2_2).b(p1 as q2_2?, p2 as Boolean?, p3 as b3_2?)
    }

    override fun a(key: String, value: Any?) {
        (delegate as VastCompanionComponent).a(key, value)
    }

    /**
     * The list and the VAST error codes are forwarded together to the static k8.a.
     */
    override fun a(list: List<*>, codes: VASTErrorCodes) {
        k8.a(delegate as k8, list, codes)
    }

    override fun a(list: List<*>) {
        (delegate as n0_2).b(list)
    }

    /**
     * Builds an error message naming the enum constant held in delegate. kind 20 names a
     * MetricRequirement's metric case, 21 a visibility scope, 22 an overlap scope, and any other
     * kind a lifecycle state. For example, a VisibilityScope constant named X yields "Unsupported
     * VisibilityScope - X".
     */
    override fun get(): Any {
        when(kind) {
            20 -> {
                return "Unsupported Metric - ${(delegate as MetricRequirement).metricCase.name}, it must be GeometryMetric or VisibilityMetric or LifecycleMetric or OverlapMetric"
            }
            21 -> {
                return "Unsupported VisibilityScope - ${(delegate as VisibilityMetric.VisibilityScope).name}"
            }
            22 -> {
                return "Unsupported OverlapScope - ${(delegate as OverlapMetric.OverlapScope).name}"
            }
            else -> {
                return "Unsupported LifecycleState - ${(delegate as LifecycleMetric.LifecycleState).name}"
            }
        }
    }
}
