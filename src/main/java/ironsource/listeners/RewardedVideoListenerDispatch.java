/*
 * Static forwarders that turn each rewarded-video event into the matching call on a
 * RewardedVideoSmashListener. Each method calls exactly one listener method with the same event
 * name and passes any IronSourceError or availability flag through unchanged. The trailing Map is
 * accepted but not forwarded to the listener.
 */
package ironsource.listeners;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener;

import java.util.Map;

public abstract class RewardedVideoListenerDispatch {

    public static void dispatchRewardedVideoAdClicked(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdClicked();
    }

    public static void dispatchRewardedVideoAdClosed(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdClosed();
    }

    public static void dispatchRewardedVideoAdEnded(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdEnded();
    }

    public static void dispatchRewardedVideoAdOpened(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdOpened();
    }

    /**
     * The reward is forwarded like any other event, and no reward details reach the listener.
     */
    public static void dispatchRewardedVideoAdRewarded(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdRewarded();
    }

    public static void dispatchRewardedVideoAdShowFailed(RewardedVideoSmashListener listener, IronSourceError ironSourceError, Map map) {
        listener.onRewardedVideoAdShowFailed(ironSourceError);
    }

    public static void dispatchRewardedVideoAdStarted(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdStarted();
    }

    public static void dispatchRewardedVideoAdVisible(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoAdVisible();
    }

    /**
     * The boolean z is passed on as the new availability value, true or false just as it was
     * received.
     */
    public static void dispatchRewardedVideoAvailabilityChanged(RewardedVideoSmashListener listener, boolean z, Map map) {
        listener.onRewardedVideoAvailabilityChanged(z);
    }

    /**
     * Init, load and show failures each carry the IronSourceError given by the caller, forwarded
     * as the same object.
     */
    public static void dispatchRewardedVideoInitFailed(RewardedVideoSmashListener listener, IronSourceError ironSourceError, Map map) {
        listener.onRewardedVideoInitFailed(ironSourceError);
    }

    public static void dispatchRewardedVideoInitSuccess(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoInitSuccess();
    }

    public static void dispatchRewardedVideoLoadFailed(RewardedVideoSmashListener listener, IronSourceError ironSourceError, Map map) {
        listener.onRewardedVideoLoadFailed(ironSourceError);
    }

    /**
     * Load success carries no payload; only its failure counterpart above carries an error.
     */
    public static void dispatchRewardedVideoLoadSuccess(RewardedVideoSmashListener listener, Map map) {
        listener.onRewardedVideoLoadSuccess();
    }
}
