/*
 * Bridges fullscreen MRAID events to a UnifiedFullscreenAdCallback. Load, show and close events
 * are forwarded. Each of the three error paths prints the error before reporting it as expired,
 * show-failed or load-failed. Clicks open the URL through the click handler with the context
 * stored at construction.
 */
package com.appodeal.ads.adapters.iab.mraid.unified;

import app.ads.CrashReportScope;

import android.content.Context;

import com.appodeal.ads.ShowError;
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.facebook.internal.z_2;

import callbacks.AdCallbackAdapter;
import click.ClickCallback;
import errors.MraidError;
import mraid.DefaultSettingsHolder;
import mraid.InterstitialHolder;
import settings.AdSettings;

public final class e_2 extends AdCallbackAdapter implements DefaultSettingsHolder {
    /**
     * Ad type; the value 1 makes onClose also report onAdFinished, which requires the callback to
     * be a UnifiedRewardedCallback.
     */
    public final int f;
    public final Context e;

    public e_2(Context context, UnifiedFullscreenAdCallback unifiedFullscreenAdCallback, a_2 mraidAdParams, int adType) {
        super(unifiedFullscreenAdCallback, mraidAdParams);
        this.f = adType;
        this.e = context;
    }

    @Override
    public final void onShown() {
        ((UnifiedFullscreenAdCallback) this.callback).onAdShown();
    }

    @Override
    public void onClose() {
        switch (this.f) {
            case 1:
                // The cast happens only for type 1, so other types may pass any fullscreen
                // callback.
                UnifiedRewardedCallback unifiedRewardedCallback = (UnifiedRewardedCallback) this.callback;
                unifiedRewardedCallback.onAdFinished();
                ((UnifiedFullscreenAdCallback) this.callback).onAdClosed();
                return;
            default:
                ((UnifiedFullscreenAdCallback) this.callback).onAdClosed();
                return;
        }
    }

    @Override
    public final void h(InterstitialHolder interstitial) {
        ((UnifiedFullscreenAdCallback) this.callback).onAdLoaded();
    }

    /**
     * This error path ends in onAdExpired, not in a load or show failure.
     */
    @Override
    public final void c(MraidError error) {
        UnifiedFullscreenAdCallback unifiedFullscreenAdCallback = (UnifiedFullscreenAdCallback) this.callback;
        unifiedFullscreenAdCallback.printError(error.message, error.code);
        unifiedFullscreenAdCallback.onAdExpired();
    }

    @Override
    public final void e(MraidError error) {
        UnifiedFullscreenAdCallback unifiedFullscreenAdCallback = (UnifiedFullscreenAdCallback) this.callback;
        unifiedFullscreenAdCallback.printError(error.message, error.code);
        unifiedFullscreenAdCallback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(error.message, Integer.valueOf(error.code)));
    }

    /**
     * z_2.G turns the MraidError into the value that onAdLoadFailed receives.
     */
    @Override
    public final void f(MraidError error) {
        UnifiedFullscreenAdCallback unifiedFullscreenAdCallback = (UnifiedFullscreenAdCallback) this.callback;
        unifiedFullscreenAdCallback.printError(error.message, error.code);
        unifiedFullscreenAdCallback.onAdLoadFailed(z_2.G(error));
    }

    /**
     * Opens the clicked URL with the context from construction and params fields c and h; the
     * CrashReportScope wraps this adapter and clickCallback.
     */
    @Override
    public final void a(String url, ClickCallback clickCallback) {
        ((AdSettings) this.clickHandler).openUrl(this.e, url, ((a_2) this.params).c, ((a_2) this.params).h, new CrashReportScope(this, clickCallback, 14));
    }
}
