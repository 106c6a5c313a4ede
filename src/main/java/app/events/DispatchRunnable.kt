/*
 * Defers calls that take up to three arguments behind one Runnable. The constructor stores a kind
 * plus the target, payload and extra slots, and run() casts each slot to the types the chosen
 * branch expects before invoking it. Most branches hand the three values straight to a method. A
 * few do inline work on fragment view transitions, shared-element callbacks and ad action
 * callbacks. Kinds 0 through 28 have their own branches, every other kind falls to the WebView
 * branch, and a slot of the wrong type surfaces only at run() as a ClassCastException.
 */
package app.events

import android.content.Context
import android.graphics.Rect
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView

import androidx.browser.customtabs.CustomTabsSession
import androidx.fragment.app.a2_2
import androidx.fragment.app.f2_2
import androidx.fragment.app.t1_2
import androidx.fragment.app.y1_2

import app.actions.ActionEvent
import app.ui.SurfaceSyncHelper

import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.amazon.aps.shared.util.ApsResult
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.applovin.impl.c3_2
import com.applovin.impl.d2_2
import com.applovin.impl.e2_2
import com.applovin.impl.f1_2
import com.applovin.impl.f4_2
import com.applovin.impl.g1_2
import com.applovin.impl.k7_2
import com.applovin.impl.l8_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.o8_2
import com.applovin.impl.s4_2
import com.applovin.impl.sdk.ad.b_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.my.target.bb_2
import com.my.target.common.MyTargetConfig
import com.my.target.d3_2
import com.my.target.h0_2
import com.my.target.h6_2
import com.my.target.i8
import com.my.target.j7
import com.my.target.lb_2
import com.my.target.m3_2
import com.my.target.nativeads.banners.NativeBanner
import com.my.target.nativeads.banners.NativePromoBanner
import com.my.target.s7
import com.my.target.z1_2

import ads.tasks.FullScreenAd

class DispatchRunnable : Runnable {
    /**
     * Third argument slot. Kinds 0 to 4 and 6 to 9 read it as a Context.
     */
    val extra: Any?
    val kind: Int
    /**
     * Usually the receiver of the call. Kinds 3 and 4 instead pass it as the banner argument to
     * the static j7.a.
     */
    val target: Any?
    val payload: Any?

    constructor(target: lb_2?, context: Context?, payload: h0_2?) {
        // Fixes the kind at 7. The context is stored in extra, which the kind-7 branch passes as
        // the first argument, ahead of payload.
        this.kind = 7
        this.target = target
        this.extra = context
        this.payload = payload
    }

    /**
     * General form. kind comes last, and target, payload and extra map one to one onto the fields.
     */
    constructor(target: Any?, payload: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.extra = extra
    }

    /**
     * The string goes to payload and the banner to target, the layout that kinds 3 and 4 read.
     * kind is not checked, so any other kind would cast these values to that branch's types.
     */
    constructor(s: String?, banner: NativeBanner?, context: Context?, kind: Int) {
        this.kind = kind
        this.payload = s
        this.target = banner
        this.extra = context
    }

    /**
     * The kind is read only here, so the slot types are checked at run time, not at construction.
     */
    override fun run() {
        when (this.kind) {
            0 -> (this.target as bb_2).a(this.payload as String?, this.extra as Context?)
            1 -> (this.target as d3_2).c(this.payload as h6_2?, this.extra as Context?)
            2 -> (this.target as i8).a(this.payload as s7?, this.extra as Context?)
            // Kinds 3 and 4 call the same static name, chosen by banner type: kind 3 expects a
            // NativeBanner and kind 4 a NativePromoBanner.
            3 -> j7.a(this.payload as String?, this.target as NativeBanner?, this.extra as Context?)
            4 -> j7.a(this.payload as String?, this.target as NativePromoBanner?, this.extra as Context?)
            5 -> (this.target as com.my.target.l_2).a(this.payload as com.my.target.t_2?, this.extra as com.my.target.m_2?)
            6 -> (this.target as com.my.target.l_2).b(this.payload as h6_2?, this.extra as Context?)
            7 -> (this.target as lb_2).a(this.extra as Context?, this.payload as h0_2?)
            8 -> m3_2.c(this.target as m3_2, this.payload as h6_2?, this.extra as Context?)
            9 -> (this.target as z1_2).c(this.payload as MyTargetConfig?, this.extra as Context?)
            10 -> {
                val group = this.target as ViewGroup
                val view = this.payload as View?
                val owner = this.extra as androidx.fragment.app.d_2
                // The group ends the view's pending transition before the owner is notified
                // through c.a.c.
                group.endViewTransition(view)
                owner.c.a.c(owner)
            }
            11 -> {
                val inRecord = this.target as f2_2
                val outRecord = this.payload as f2_2
                val owner = this.extra as androidx.fragment.app.o_2
                val inFragment = inRecord.c
                val outFragment = outRecord.c
                val isPop = owner.o
                val sharedElements = owner.n
                val defaultTransition: y1_2? = t1_2.a
                // On a pop, the outgoing fragment's callback is used, otherwise the incoming
                // fragment's. Keys and values are copied into new lists taken from the same map,
                // and a null callback skips the call.
                val callback = if (isPop) {
                    outFragment.enterTransitionCallback
                } else {
                    inFragment.enterTransitionCallback
                }
                callback?.onSharedElementEnd(ArrayList(sharedElements.keys), ArrayList(sharedElements.values), null)
            }
            12 -> {
                val owner = this.target as a2_2
                val view = this.payload as View?
                val rect = this.extra as Rect
                a2_2.j(rect, view)
            }
            13 -> SurfaceSyncHelper.runSurfaceSync(this.target as SurfaceSyncHelper, this.payload as SurfaceView?, this.extra as Runnable?)
            14 -> {
                val fullScreenAd = this.target as FullScreenAd
                val actionEvent = this.payload as ActionEvent
                val verification = this.extra as com.appodeal.ads.network.httpclients.verification.a_2?
                val adNetworkAdObjectCallback = fullScreenAd.callback
                // With no callback set, the action is dropped without error.
                if (adNetworkAdObjectCallback != null) {
                    adNetworkAdObjectCallback.onAction(
                        fullScreenAd,
                        actionEvent,
                        verification
                    )
                }
            }
            15 -> ApsAdViewImpl.f(this.target as ApsAdViewImpl, this.payload as String?, this.extra as ValueCallback<*>?)
            16 -> ApsAsyncUtil.a(this.target as ApsAsyncUtil.ApsExecutionListener<*>?, this.payload as ApsResult?, this.extra)
            17 -> {
                val owner: DtbOmSdkSessionManager = this.target as DtbOmSdkSessionManager
                val view = this.payload as View?
                val friendlyObstructionPurpose = this.extra as FriendlyObstructionPurpose?
                DtbOmSdkSessionManager.c(owner, view, friendlyObstructionPurpose)
            }
            // Kinds 18 to 28 pass target, payload and extra by position to static helpers, so each
            // slot must match that helper's parameter order. Kind 24 casts target to
            // com.applovin.impl.sdk.k_2 while calling the helper on k7_2.
            18 -> com.applovin.impl.adview.a_2.o(
                this.target as com.applovin.impl.adview.a_2, this
                    .payload as String?, this.extra as String?
            )
            19 -> e2_2.a(
                this.target as e2_2, this
                    .payload as d2_2?, this.extra as List<*>?
            )
            20 -> f1_2.a(
                this.target as f1_2, this
                    .payload as List<*>?, this.extra as CustomTabsSession?
            )
            21 -> f1_2.b(
                this.target as f1_2, this
                    .payload as g1_2?, this.extra as CustomTabsSession?
            )
            22 -> f4_2.d(this.target as f4_2, this.payload as String?, this.extra as Runnable?)
            23 -> f4_2.f(this.target as f4_2, this.payload as View?, this.extra as List<*>?)
            24 -> k7_2.b(
                this.target as com.applovin.impl.sdk.k_2, this
                    .payload as String?, this.extra as b_2?
            )
            25 -> l8_2.a(
                this.target as l8_2, this
                    .payload as com.applovin.impl.sdk.network.e_2?, this.extra as AppLovinPostbackListener?
            )
            26 -> MaxAdViewImpl.m(
                this.target as MaxAdViewImpl, this
                    .payload as com.applovin.impl.mediation.ads.a_2.a_3?, this.extra as com.applovin.impl.i_2?
            )
            27 -> MaxFullscreenAdImpl.b_2.c(
                this.target as MaxFullscreenAdImpl.b_2, this
                    .payload as c3_2?, this.extra as MaxAd?
            )
            28 -> MaxFullscreenAdImpl.b_2.b(
                this.target as MaxFullscreenAdImpl.b_2, this
                    .payload as String?, this.extra as MaxError?
            )
            else -> o8_2.b(this.target as WebView?, this.payload as String?, this.extra as s4_2?)
        }
    }
}
