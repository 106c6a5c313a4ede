/*
 * Bridges AppLovin MAX ad-view events to Appodeal's unified banner or MREC callbacks. Each
 * secondary constructor sets adView, adCallback and countryCode and records the format in adType.
 * onAdLoaded then casts adCallback by that type and reports waterfall info, revenue and the loaded
 * view, in that order. Load failures, clicks and display failures go through the shared base
 * callback for both formats, while display, hide, expand and collapse events are ignored.
 */
package com.appodeal.ads.adapters.applovin_max.banner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.applovin_max.MaxBaseAdapter
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.unified.UnifiedViewAdCallback
import util.MaxAdUtils

class MaxBannerAdListener(
    val callback: UnifiedViewAdCallback,
    countryCode: String
) : MaxBaseAdapter(callback, countryCode), MaxAdViewAdListener {

    // Selects which callback type adCallback holds: BANNER or MREC
    var adType: Int = 0

    /**
     * Banner form: onAdLoaded relies on the lateinit fields, which only these secondary
     * constructors assign.
     */
    constructor(
        adView: MaxAdView,
        callback: UnifiedBannerCallback,
        countryCode: String
    ) : this(callback, countryCode) {
        // 0 equals BANNER, so onAdLoaded takes the banner branch and casts to
        // UnifiedBannerCallback.
        adType = 0
        this.adView = adView
        this.adCallback = callback
        this.countryCode = countryCode
    }

    constructor(
        adView: MaxAdView,
        callback: UnifiedMrecCallback,
        countryCode: String
    ) : this(callback, countryCode) {
        // 1 equals MREC, which is handled by the else branch of onAdLoaded.
        adType = 1
        this.adView = adView
        this.adCallback = callback
        this.countryCode = countryCode
    }

    lateinit var adView: MaxAdView
    lateinit var adCallback: UnifiedViewAdCallback
    lateinit var countryCode: String

    /**
     * Waterfall info and revenue are sent before onAdLoaded, so both are already reported when the
     * view is delivered.
     */
    override fun onAdLoaded(ad: MaxAd) {
        when (adType) {
            BANNER -> {
                val adCallbackBanner = adCallback as UnifiedBannerCallback
                val size = ad.size
                val impressionLevelData = MaxAdUtils.createImpressionLevelData(countryCode, ad)
                ad.waterfall?.let {
                    adCallbackBanner.onAdditionalInfoLoaded(MaxAdUtils.toAdditionalInfo(it))
                }
                adCallbackBanner.onAdRevenueReceived(impressionLevelData)
                // Only the banner callback receives the ad height. MREC loads pass the view
                // without a size.
                adCallbackBanner.onAdLoaded(adView, size.height, impressionLevelData)
            }
            else -> {
                val adCallbackMrec = adCallback as UnifiedMrecCallback
                val impressionLevelData = MaxAdUtils.createImpressionLevelData(countryCode, ad)
                ad.waterfall?.let {
                    adCallbackMrec.onAdditionalInfoLoaded(MaxAdUtils.toAdditionalInfo(it))
                }
                adCallbackMrec.onAdRevenueReceived(impressionLevelData)
                adCallbackMrec.onAdLoaded(adView, impressionLevelData)
            }
        }
    }

    /**
     * Uses the constructor's callback, so no cast is needed and both formats share this path.
     */
    override fun onAdLoadFailed(message: String, error: MaxError) {
        error.waterfall?.let {
            callback.onAdditionalInfoLoaded(MaxAdUtils.toAdditionalInfo(it))
        }
        callback.printError(message, error.code)
        callback.onAdLoadFailed(MaxAdUtils.toLoadAdError(error))
    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdClicked(ad: MaxAd) {
        callback.onAdClicked()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        callback.printError(error.message, error.code)
        callback.onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(error.message, error.code))
    }

    override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdCollapsed(ad: MaxAd) {
    }

    /**
     * These values match the ones the secondary constructors store in adType.
     */
    companion object {
        private const val BANNER = 0
        private const val MREC = 1
    }
}
