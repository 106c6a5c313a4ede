/*
 * Forwards interstitial events from two ad SDKs, Bidon and LevelPlay, to one Appodeal
 * UnifiedInterstitialCallback, converting payloads where needed. Auction info becomes JSON, ads
 * become impression-level data, and errors become loading or show errors. The constructor's
 * callback is the only state, and both listener sets share it.
 */
package com.appodeal.ads.adapters.bidon.interstitial

import bidon.auctionInfoToJson
import bidon.toImpressionLevelData
import bidon.toLoadingError
import com.appodeal.ads.ShowError
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import levelplay.toImpressionLevelData
import levelplay.toLoadingError
import org.bidon.sdk.ads.Ad
import org.bidon.sdk.ads.AuctionInfo
import org.bidon.sdk.ads.interstitial.InterstitialListener
import org.bidon.sdk.config.BidonError
import org.bidon.sdk.logs.analytic.AdValue

class BidonInterstitialListener(
    private val callback: UnifiedInterstitialCallback
) : InterstitialListener, LevelPlayInterstitialAdListener {

    //region BidOnInterstitialListener
    override fun onAdLoaded(ad: Ad, auctionInfo: AuctionInfo) {
        val json = auctionInfoToJson(auctionInfo)
        // A null AdValue with false builds load-time data without revenue; onRevenuePaid passes
        // the AdValue and true instead.
        val adImpressionData = toImpressionLevelData(ad, null, false)
        // Additional info is forwarded before the load result, the same order used on failure.
        callback.onAdditionalInfoLoaded(json)
        callback.onAdLoaded(adImpressionData)
    }

    override fun onAdLoadFailed(auctionInfo: AuctionInfo?, error: BidonError) {
        // Auction info may be null on failure, and then only the error is reported.
        auctionInfo?.also {
            callback.onAdditionalInfoLoaded(auctionInfoToJson(auctionInfo))
        }
        callback.onAdLoadFailed(error.toLoadingError())
    }

    override fun onAdClicked(ad: Ad) {
        callback.onAdClicked()
    }

    override fun onAdClosed(ad: Ad) {
        callback.onAdClosed()
    }

    override fun onAdShown(ad: Ad) {
        callback.onAdShown()
    }

    override fun onAdShowFailed(bidonError: BidonError) {
        // Only the error's string form is forwarded, with no separate code, unlike the LevelPlay
        // show failure.
        callback.onAdShowFailed(
            ShowError.NetworkShowError.ErrorOnCallback(bidonError.toString())
        )
    }

    override fun onAdExpired(ad: Ad) {
        callback.onAdExpired()
    }

    override fun onRevenuePaid(ad: Ad, adValue: AdValue) {
        val adRevenue = toImpressionLevelData(ad, adValue, true)
        callback.onAdRevenueReceived(adRevenue)
    }
    //endregion

    //region LevelPlayInterstitialAdListener
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        // The same impression data is reported both as revenue and as the loaded ad's data.
        val impData = toImpressionLevelData(adInfo)
        callback.onAdRevenueReceived(impData)
        callback.onAdLoaded(impData)
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        callback.printError(error.errorMessage, error.errorCode)
        callback.onAdLoadFailed(error.toLoadingError())
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        // Changed ad info is re-reported as revenue data, as is also done on display.
        callback.onAdRevenueReceived(toImpressionLevelData(adInfo))
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        callback.onAdRevenueReceived(toImpressionLevelData(adInfo))
        callback.onAdShown()
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        // The adInfo argument is unused; the error is logged, then forwarded with its message and
        // code.
        callback.printError(error.errorMessage, error.errorCode)
        callback.onAdShowFailed(
            ShowError.NetworkShowError.ErrorOnCallback(error.errorMessage, error.errorCode)
        )
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        callback.onAdClicked()
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        callback.onAdClosed()
    }
    //endregion
}
