// Stand-in for the Appodeal ads SDK (an ad service, not served): no network. A banner is the plain placeholder
// BannerView shown in the view whose id was set; an interstitial counts as available once the SDK is initialised and
// is the same placeholder over the whole activity, closed by a tap (the real SDK shows it in its own activity).
package com.appodeal.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER_VIEW = 64;

    private static int bannerViewId = View.NO_ID;
    private static boolean initialized;
    private static InterstitialCallbacks interstitialCallbacks;

    private Appodeal() {
    }

    /**
     * appKey and adTypes are ignored and every type counts as ready, unlike Appodeal, which sets
     * up only the types given.
     */
    public static void initialize(Activity activity, String appKey, int adTypes) {
        initialized = true;
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static boolean canShow(int adType) {
        return initialized && (adType & (INTERSTITIAL | BANNER_VIEW)) != 0;
    }

    public static boolean show(Activity activity, int adType) {
        if (activity == null) return false;
        if (adType == BANNER_VIEW) {
            View banner = activity.findViewById(bannerViewId);
            if (banner == null) return false;
            banner.setVisibility(View.VISIBLE);
            return true;
        }
        if (adType != INTERSTITIAL || !canShow(adType)) return false;
        View ad = new BannerView(activity);
        ad.setOnClickListener(v -> {
            ((ViewGroup) v.getParent()).removeView(v);
            if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialClosed();
        });
        activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }

    public static void hide(Activity activity, int adType) {
        View banner = activity.findViewById(bannerViewId);
        if (adType == BANNER_VIEW && banner != null) banner.setVisibility(View.GONE);
    }
}
