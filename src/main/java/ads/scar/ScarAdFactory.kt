/*
 * Builds SCAR banner, interstitial and rewarded ads for the Unity ads handlers and schedules each
 * one through z_2.A. The kind passed in picks one of two parallel families: 0 uses the v1 ad,
 * listener and AdRequestFactory classes, and any other value uses the V2 classes with
 * AdRequestFactoryV2. Every method builds the ad from the shared payload and the inherited config
 * d. It then attaches a listener that joins the caller's handler to that ad. Only after that is a
 * task holding the ad handed to z_2.A. payload must hold the factory type that matches kind before
 * any method runs.
 */
package ads.scar

import android.content.Context
import androidx.room.y0_2
import app.ads.admob.AdRequestFactory
import com.explorestack.protobuf.d6_2
import com.google.android.gms.ads.AdView
import com.unity3d.scar.adapter.common.c_2
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler
import com.unity3d.services.banners.BannerView
import kotlin.jvm.internal.z_2
import requestv2.AdRequestFactoryV2
import scarmeta.AdSpec
import scarv1.ScarBannerAd
import scarv1.ScarBannerListener
import scarv1.ScarFullScreenAd
import scarv1.ScarInterstitialListener
import scarv1.ScarRewardedListener
import scarv2.ScarBannerAdV2
import scarv2.ScarBannerListenerV2
import scarv2.ScarFullScreenAdV2
import scarv2.ScarInterstitialListenerV2
import scarv2.ScarRewardedListenerV2
import tasks.IndexedRunnable

class ScarAdFactory(commonConfig: c_2, @JvmField val kind: Int) : d6_2(commonConfig) {
    /**
     * Cast to AdRequestFactory when kind is 0 and to AdRequestFactoryV2 otherwise, so a factory of
     * the other type makes every ad method throw ClassCastException; null passes the cast and
     * reaches the ad constructor.
     */
    @JvmField
    var payload: Any? = null

    /**
     * The banner view, size and a new AdView are set on the ad before the listener is attached and
     * the IndexedRunnable is queued, so nothing is scheduled while those fields are still unset.
     */
    override fun a(context: Context, bannerView: BannerView, spec: AdSpec, width: Int, height: Int, handler: ScarBannerAdHandler) {
        when (kind) {
            0 -> {
                val ad = ScarBannerAd(context, spec, payload as AdRequestFactory?, (d as c_2?), 0)
                ad.bannerView = bannerView; ad.width = width; ad.height = height; ad.adView = AdView(context)
                ad.listener = ScarBannerListener(handler, ad)
                z_2.A(IndexedRunnable(ad, 4))
            }
            else -> {
                val ad = ScarBannerAdV2(context, spec, payload as AdRequestFactoryV2?, (d as c_2?), 1)
                ad.bannerView = bannerView; ad.width = width; ad.height = height; ad.adView = AdView(context)
                ad.listener = ScarBannerListenerV2(handler, ad)
                z_2.A(IndexedRunnable(ad, 14))
            }
        }
    }

    /**
     * Interstitial and rewarded ads share the full-screen ad class and differ only in the last
     * constructor argument, 0 here and 1 in b, and in the listener type.
     */
    override fun c(context: Context, spec: AdSpec, handler: ScarInterstitialAdHandler) {
        when (kind) {
            0 -> {
                val ad = ScarFullScreenAd(context, spec, payload as AdRequestFactory?, d as c_2?, 0)
                ad.listener = ScarInterstitialListener(handler, ad)
                z_2.A(y0_2(this, false, ad, spec, 2))
            }
            else -> {
                val ad = ScarFullScreenAdV2(context, spec, payload as AdRequestFactoryV2?, d as c_2?, 0)
                ad.listener = ScarInterstitialListenerV2(handler, ad)
                z_2.A(y0_2(this, false, ad, spec, 8))
            }
        }
    }

    /**
     * Same build and schedule steps as the interstitial path, but the full-screen ad is built with
     * 1 as its last argument and gets a rewarded listener.
     */
    override fun b(context: Context, spec: AdSpec, handler: ScarRewardedAdHandler) {
        when (kind) {
            0 -> {
                val rewarded = ScarFullScreenAd(context, spec, payload as AdRequestFactory?, d as c_2?, 1)
                rewarded.listener = ScarRewardedListener(handler, rewarded)
                z_2.A(y0_2(this, false, rewarded, spec, 3))
            }
            else -> {
                val rewarded = ScarFullScreenAdV2(context, spec, payload as AdRequestFactoryV2?, d as c_2?, 1)
                rewarded.listener = ScarRewardedListenerV2(handler, rewarded)
                z_2.A(y0_2(this, false, rewarded, spec, 9))
            }
        }
    }
}
