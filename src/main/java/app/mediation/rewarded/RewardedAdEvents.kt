/*
 * Each entry point takes a rewarded-ad listener and ad data and returns without doing anything, so
 * nothing called through here reaches the listener.
 */
package app.mediation.rewarded

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

/**
 * Implementasi default tanpa aksi untuk callback LevelPlayRewardedAdListener.
 */
object RewardedAdEvents {
    @JvmStatic
    fun notifyAdDisplayed(
        listener: LevelPlayRewardedAdListener?,
        adInfo: com.unity3d.mediation.LevelPlayAdInfo
    ) {
    }

    @JvmStatic
    fun notifyAdClicked(
        listener: LevelPlayRewardedAdListener?,
        adInfo: com.unity3d.mediation.LevelPlayAdInfo
    ) {
    }

    /**
     * The error argument is accepted and ignored, the same as the listener and ad info.
     */
    @JvmStatic
    fun notifyAdDisplayFailed(
        listener: LevelPlayRewardedAdListener?,
        error: LevelPlayAdError,
        adInfo: com.unity3d.mediation.LevelPlayAdInfo
    ) {
    }

    @JvmStatic
    fun notifyAdClosed(
        listener: LevelPlayRewardedAdListener?,
        adInfo: com.unity3d.mediation.LevelPlayAdInfo
    ) {
    }

}
