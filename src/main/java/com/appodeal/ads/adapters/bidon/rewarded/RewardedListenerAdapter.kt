/*
 * Translates rewarded-ad events from Bidon, LevelPlay and MBridge into calls on one
 * UnifiedRewardedCallback, so a single instance can serve as the rewarded listener for any of
 * these SDKs. Each SDK's handlers map load, show, click, reward, close and revenue events onto the
 * same callback methods. BidonAdMapper and LevelPlayAdMapper turn SDK-specific objects into
 * impression data, additional info and loading errors. The callback is the only state the handlers
 * share.
 */
package com.appodeal.ads.adapters.bidon.rewarded

import bidon.BidonAdMapper
import com.appodeal.ads.ShowError
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import levelplay.LevelPlayAdMapper
import org.bidon.sdk.ads.Ad
import org.bidon.sdk.ads.AuctionInfo
import org.bidon.sdk.ads.rewarded.Reward
import org.bidon.sdk.ads.rewarded.RewardedListener
import org.bidon.sdk.config.BidonError
import org.bidon.sdk.logs.analytic.AdValue

/**
 * Forwards rewarded ad events from Bidon, LevelPlay and MBridge to a [UnifiedRewardedCallback].
 */
class RewardedListenerAdapter(
    val callback: UnifiedRewardedCallback
) : RewardedListener,
    LevelPlayRewardedAdListener,
    RewardVideoListener {

    // Bidon
    override fun onAdLoadFailed(auctionInfo: AuctionInfo?, cause: BidonError) {
        // Auction info may be null on failure. When it is present, it is reported before the
        // failure; when it is absent, only the failure is sent.
        if (auctionInfo != null) {
            callback.onAdditionalInfoLoaded(BidonAdMapper.toAdditionalInfo(auctionInfo))
        }
        callback.onAdLoadFailed(
            BidonAdMapper.toLoadingError(cause)
        )
    }

    override fun onAdLoaded(ad: Ad, auctionInfo: AuctionInfo) {
        val additionalInfo = BidonAdMapper.toAdditionalInfo(auctionInfo)
        // Load-time impression data is built with no AdValue and the flag false. onRevenuePaid
        // builds it with the paid value and true.
        val impData = BidonAdMapper.toImpressionLevelData(ad, null, false)
        // Additional info is delivered before the load result, in the same order as the failure
        // path.
        callback.onAdditionalInfoLoaded(additionalInfo)
        callback.onAdLoaded(impData)
    }

    override fun onAdShown(ad: Ad) {
        callback.onAdShown()
    }

    override fun onAdShowFailed(cause: BidonError) {
        // The Bidon error reaches the callback only as its string form, with no separate code.
        callback.onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(cause.toString()))
    }

    override fun onAdClicked(ad: Ad) {
        callback.onAdClicked()
    }

    /**
     * Granting the reward maps to onAdFinished, and the nullable Reward itself is not forwarded.
     */
    override fun onUserRewarded(ad: Ad, reward: Reward?) {
        callback.onAdFinished()
    }

    override fun onAdClosed(ad: Ad) {
        callback.onAdClosed()
    }

    override fun onRevenuePaid(ad: Ad, adValue: AdValue) {
        val impData = BidonAdMapper.toImpressionLevelData(ad, adValue, true)
        callback.onAdRevenueReceived(impData)
    }

    override fun onAdExpired(ad: Ad) {
        callback.onAdExpired()
    }

    // LevelPlay
    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        callback.onAdClicked()
    }

    /**
     * A LevelPlay info change is reported as a new revenue event built from the updated ad info.
     */
    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        callback.onAdRevenueReceived(LevelPlayAdMapper.toImpressionLevelData(adInfo))
    }

    override fun onAdRewarded(
        reward: LevelPlayReward,
        adInfo: LevelPlayAdInfo
    ) {
        callback.onAdFinished()
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        val impData = LevelPlayAdMapper.toImpressionLevelData(adInfo)
        // The same impression data goes out first as revenue and then as the load result.
        // onAdDisplayed reports revenue again, so one LevelPlay ad can yield several revenue
        // calls.
        callback.onAdRevenueReceived(impData)
        callback.onAdLoaded(impData)
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        // The raw message and code are logged before the error is mapped to a LoadingError.
        callback.printError(error.errorMessage, error.errorCode)
        callback.onAdLoadFailed(LevelPlayAdMapper.toLoadingError(error))
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        val impData = LevelPlayAdMapper.toImpressionLevelData(adInfo)
        callback.onAdRevenueReceived(impData)
        callback.onAdShown()
    }

    override fun onAdDisplayFailed(
        error: LevelPlayAdError,
        adInfo: LevelPlayAdInfo
    ) {
        callback.printError(error.errorMessage, error.errorCode)
        callback.onAdShowFailed(
            ShowError.NetworkShowError.ErrorOnCallback(error.errorMessage, error.errorCode)
        )
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        callback.onAdClosed()
    }

    // MBridge
    override fun onAdShow(ids: MBridgeIds) {
        callback.onAdShown()
    }

    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
        callback.onAdClosed()
    }

    override fun onEndcardShow(ids: MBridgeIds) {
    }

    /**
     * For MBridge, video completion counts as finishing the ad. The RewardInfo passed to onAdClose
     * is not forwarded.
     */
    override fun onVideoComplete(ids: MBridgeIds) {
        callback.onAdFinished()
    }

    override fun onLoadSuccess(ids: MBridgeIds) {
    }

    override fun onVideoLoadSuccess(ids: MBridgeIds) {
        // MBridge loading is signalled only here, and without impression data. onLoadSuccess and
        // onEndcardShow forward nothing.
        callback.onAdLoaded()
    }

    override fun onVideoLoadFail(ids: MBridgeIds, message: String?) {
        callback.printError(message, null)
        // Every MBridge video load failure becomes NoFill whatever the message; the message is
        // only logged, with a null code.
        callback.onAdLoadFailed(LoadingError.NoFill)
    }

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        callback.printError(message, null)
        // A null message becomes an empty string in the show error.
        callback.onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(message.orEmpty()))
    }

    override fun onVideoAdClicked(ids: MBridgeIds) {
        callback.onAdClicked()
    }
}
