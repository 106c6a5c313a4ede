/*
 * Loads and plays a Vungle interstitial for the unified interstitial flow. load needs a resumed
 * activity and builds an InterstitialAd for the placement. It attaches a
 * VungleInterstitialListener that forwards SDK events to the callback and starts loading. The ad
 * is kept in a field so that show can play it later. onDestroy detaches the listener and drops the
 * ad.
 */
package com.appodeal.ads.adapters.vungle.interstitial

import android.app.Activity
import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.vungle.VungleAdUnitParams
import com.appodeal.ads.adapters.vungle.VungleInterstitialListener
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedInterstitial
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedInterstitialParams
import com.vungle.ads.InterstitialAd

class VungleUnifiedInterstitial : UnifiedInterstitial<VungleAdUnitParams>() {
    private var ad: InterstitialAd? = null

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedInterstitialParams,
        adUnitParams: VungleAdUnitParams,
        callback: UnifiedInterstitialCallback
    ) {
        with(contextProvider) {
            val activity = resumedActivity
            // Without a resumed activity the load fails at once with InternalError, and no ad
            // object is created.
            if (activity == null) {
                callback.onAdLoadFailed(LoadingError.InternalError)
                return
            }
            ad = InterstitialAd(activity, adUnitParams.placementId).apply {
                adListener = VungleInterstitialListener(callback)
                load()
            }
        }
    }

    override fun show(
        activity: Activity,
        callback: UnifiedInterstitialCallback
    ) {
        // Copies the mutable field into a local so the null check smart-casts and play is called
        // on the same instance that was checked.
        val ad = ad
        if (ad?.canPlayAd() == true) {
            ad.play()
        } else {
            // A missing ad, or one the SDK does not report as playable, is reported as
            // ErrorDuringShow instead of being played.
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow)
        }
    }

    override fun onDestroy() {
        // Clearing the listener first stops later SDK events from reaching the old callback.
        ad?.adListener = null
        ad = null
    }
}
