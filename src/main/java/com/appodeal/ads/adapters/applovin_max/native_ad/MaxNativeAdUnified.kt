/*
 * Loads an AppLovin MAX native ad against the currently resumed activity. It builds a loader for
 * the ad unit, attaches one listener for both revenue and native-ad events, copies the ad unit's
 * extra parameters and custom data, and then starts the load. Results reach the caller only
 * through the listener that wraps the callback. onDestroy releases nothing.
 */
package com.appodeal.ads.adapters.applovin_max.native_ad

import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.appodeal.ads.adapters.applovin_max.MaxAdUnitParams
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.unified.UnifiedNative
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.appodeal.ads.unified.UnifiedNativeParams

import org.json.JSONException

import util.fixMaxActivity

class MaxNativeAdUnified : UnifiedNative<MaxAdUnitParams>() {
    @Throws(JSONException::class)
    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedNativeParams,
        adUnitParams: MaxAdUnitParams,
        callback: UnifiedNativeCallback,
    ) {
        // When no activity is resumed, the whole block is skipped, nothing loads and the callback
        // is never invoked here.
        contextProvider.resumedActivity?.also { activity ->
            val context = adUnitParams.prepareActivity(activity).fixMaxActivity()
            val loader = MaxNativeAdLoader(adUnitParams.adUnitId)
            // The context must be non-null, so a null returned by fixMaxActivity throws here
            // before any listener is set.
            val listener = MaxNativeAdListener(callback, context!!, loader)
            loader.setRevenueListener(listener)
            loader.setNativeAdListener(listener)
            adUnitParams.extraParameters.forEach {
                logInternal(
                    "ApplovinMaxNative",
                    """setExtraParameter/setLocalExtraParameter: ${it.key} : ${it.value}""",
                )
                // Each extra parameter is set twice, once as an extra parameter and once as a
                // local extra parameter.
                loader.setExtraParameter(it.key, it.value)
                loader.setLocalExtraParameter(it.key, it.value)
            }
            loader.setCustomData(adUnitParams.customData())
            // The load starts last, so the listeners, parameters and custom data are all in place
            // before the request begins.
            loader.loadAd()
        }
    }

    override fun onDestroy() {
        // No-op
    }
}
