/*
 * Relays the events of a Meta interstitial ad to the unified interstitial callback. Clicks, loads
 * and impressions pass straight through. Dismissal and errors first destroy the ad object and then
 * report that the ad closed or failed to load. The separate display event is ignored, so the ad
 * counts as shown only when its impression is logged.
 */
package com.appodeal.ads.adapters.meta.interstitial;

import com.appodeal.ads.adapters.meta.MetaNetwork;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class MetaInterstitialListener implements InterstitialAdListener {
    public final UnifiedInterstitialCallback callback;

    public MetaInterstitialListener(UnifiedInterstitialCallback unifiedInterstitialCallback) {
        this.callback = unifiedInterstitialCallback;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        this.callback.onAdClicked();
    }

    /**
     * Left empty so that a shown ad is reported once, from onLoggingImpression.
     */
    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        this.callback.onAdLoaded();
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        this.callback.onAdShown();
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        if (ad != null) {
            // Destroyed before the close is reported, so the callback never sees a live ad.
            ad.destroy();
        }
        this.callback.onAdClosed();
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        if (ad != null) {
            ad.destroy();
        }
        UnifiedAdCallback unifiedAdCallback = this.callback;
        // The detail is printed only when an error object exists, but the load failure below is
        // reported in every case, with the mapped (possibly null) error.
        if (adError != null) {
            unifiedAdCallback.printError(adError.getErrorMessage(), adError.getErrorCode());
        }
        unifiedAdCallback.onAdLoadFailed(MetaNetwork.mapError(adError));
    }
}
