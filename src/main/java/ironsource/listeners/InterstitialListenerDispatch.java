/*
 * Static forwarders that map each interstitial event onto one same-named call of an
 * InterstitialSmashListener, with the trailing Map accepted but not forwarded.
 */
package ironsource.listeners;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener;

import java.util.Map;

public abstract class InterstitialListenerDispatch {

    public static void dispatchInterstitialAdClicked(InterstitialSmashListener listener, Map map) {
        listener.onInterstitialAdClicked();
    }

    /**
     * Closed and opened are forwarded independently, and nothing here tracks which of them came
     * first.
     */
    public static void dispatchInterstitialAdClosed(InterstitialSmashListener listener, Map map) {
        listener.onInterstitialAdClosed();
    }

    /**
     * Load, show and init failures all pass the caller's IronSourceError through as the same
     * object.
     */
    public static void dispatchInterstitialAdLoadFailed(InterstitialSmashListener listener, IronSourceError ironSourceError, Map map) {
        listener.onInterstitialAdLoadFailed(ironSourceError);
    }

    public static void dispatchInterstitialAdOpened(InterstitialSmashListener listener, Map map) {
        listener.onInterstitialAdOpened();
    }

    /**
     * Readiness is reported without any payload, unlike banner loads, which carry a view.
     */
    public static void dispatchInterstitialAdReady(InterstitialSmashListener listener, Map map) {
        listener.onInterstitialAdReady();
    }

    public static void dispatchInterstitialAdShowFailed(InterstitialSmashListener listener, IronSourceError ironSourceError, Map map) {
        listener.onInterstitialAdShowFailed(ironSourceError);
    }

    /**
     * Show success and visibility are separate events that go to two separate listener methods.
     */
    public static void dispatchInterstitialAdShowSucceeded(InterstitialSmashListener listener, Map map) {
        listener.onInterstitialAdShowSucceeded();
    }

    public static void dispatchInterstitialAdVisible(InterstitialSmashListener listener, Map map) {
        listener.onInterstitialAdVisible();
    }

    public static void dispatchInterstitialInitFailed(InterstitialSmashListener listener, IronSourceError ironSourceError, Map map) {
        listener.onInterstitialInitFailed(ironSourceError);
    }

    /**
     * Init success carries no payload, while init failure above carries the error.
     */
    public static void dispatchInterstitialInitSuccess(InterstitialSmashListener listener, Map map) {
        listener.onInterstitialInitSuccess();
    }
}
