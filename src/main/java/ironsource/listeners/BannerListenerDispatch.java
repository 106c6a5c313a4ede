/*
 * Static forwarders for banner events: each method calls the one BannerSmashListener method with
 * the same event name, and the trailing Map is accepted but not forwarded.
 */
package ironsource.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;

import java.util.Map;

public abstract class BannerListenerDispatch {

    public static void dispatchBannerAdClicked(BannerSmashListener listener, Map map) {
        listener.onBannerAdClicked();
    }

    public static void dispatchBannerAdLeftApplication(BannerSmashListener listener, Map map) {
        listener.onBannerAdLeftApplication();
    }

    /**
     * Load and init failures both pass the caller's IronSourceError to the listener as the same
     * object.
     */
    public static void dispatchBannerAdLoadFailed(BannerSmashListener listener, IronSourceError ironSourceError, Map map) {
        listener.onBannerAdLoadFailed(ironSourceError);
    }

    /**
     * The only event here that carries content: the banner view and its FrameLayout layout params
     * reach the listener unchanged.
     */
    public static void dispatchBannerAdLoaded(BannerSmashListener listener, View view, FrameLayout.LayoutParams layoutParams, Map map) {
        listener.onBannerAdLoaded(view, layoutParams);
    }

    /**
     * Screen dismissed and screen presented are forwarded as two separate events with no payload.
     */
    public static void dispatchBannerAdScreenDismissed(BannerSmashListener listener, Map map) {
        listener.onBannerAdScreenDismissed();
    }

    public static void dispatchBannerAdScreenPresented(BannerSmashListener listener, Map map) {
        listener.onBannerAdScreenPresented();
    }

    public static void dispatchBannerAdShown(BannerSmashListener listener, Map map) {
        listener.onBannerAdShown();
    }

    public static void dispatchBannerInitFailed(BannerSmashListener listener, IronSourceError ironSourceError, Map map) {
        listener.onBannerInitFailed(ironSourceError);
    }

    public static void dispatchBannerInitSuccess(BannerSmashListener listener, Map map) {
        listener.onBannerInitSuccess();
    }
}
