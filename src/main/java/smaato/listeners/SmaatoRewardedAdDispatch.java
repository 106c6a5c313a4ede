/*
 * Static hooks taking a Smaato rewarded event listener and the rewarded interstitial ad, one for
 * the loaded event and one for the shown event.
 */
package smaato.listeners;

import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;

public abstract class SmaatoRewardedAdDispatch {
    public static void dispatchAdLoaded(EventListener eventListener, RewardedInterstitialAd rewardedInterstitialAd) {
    }

    public static void dispatchAdShown(EventListener eventListener, RewardedInterstitialAd rewardedInterstitialAd) {
    }
}
