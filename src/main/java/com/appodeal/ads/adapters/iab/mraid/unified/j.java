/*
 * Fullscreen MRAID ad adapter that keeps a factory implementing g_2 and h_2. Loading through c
 * first checks mraidAdParams.e with z_2.M. It then gets an e_2 bridge from the factory, configures
 * a builder, wires an InterstitialHolder to its view and starts loading e. The holder stays in b,
 * so show can present it in MraidActivity and onDestroy can release it.
 */
package com.appodeal.ads.adapters.iab.mraid.unified;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;
import com.appodeal.ads.unified.UnifiedFullscreenAd;
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.appodeal.ads.unified.UnifiedFullscreenAdParams;
import com.explorestack.iab.mraid.MraidActivity;
import com.facebook.internal.z_2;

import mraid.ArcToAbsolute;
import mraid.HorizontalToAbsolute;
import mraid.InterstitialHolder;

public final class j extends UnifiedFullscreenAd implements i_2 {
    /**
     * The factory is cast to UnifiedFullscreenAd here but used through g_2 and h_2, so it must
     * implement all three.
     */
    public final UnifiedFullscreenAd a;
    /**
     * Set by j before loading starts; it stays null if j never ran or rejected the params.
     */
    public InterstitialHolder b;

    public j(g_2 mraidFullscreenFactory) {
        this.a = (UnifiedFullscreenAd) mraidFullscreenFactory;
    }

    @Override
    public final void a(Context context, UnifiedAdParams unifiedAdParams, a_2 mraidAdParams, UnifiedAdCallback unifiedAdCallback, String str) {
        // a does no loading itself; it hands everything, including str, to the factory.
        UnifiedFullscreenAdParams unifiedFullscreenAdParams = (UnifiedFullscreenAdParams) unifiedAdParams;
        UnifiedFullscreenAdCallback unifiedFullscreenAdCallback = (UnifiedFullscreenAdCallback) unifiedAdCallback;
        ((h_2) this.a).a(context, unifiedFullscreenAdParams, mraidAdParams, unifiedFullscreenAdCallback, str);
    }

    @Override
    public final void c(Context context, UnifiedAdParams unifiedAdParams, a_2 mraidAdParams, UnifiedAdCallback unifiedAdCallback) {
        j(context, (UnifiedFullscreenAdParams) unifiedAdParams, mraidAdParams, (UnifiedFullscreenAdCallback) unifiedAdCallback);
    }

    public final void j(Context context, UnifiedFullscreenAdParams unifiedFullscreenAdParams, a_2 mraidAdParams, UnifiedFullscreenAdCallback unifiedFullscreenAdCallback) {
        // When the check fails, nothing is created and b keeps its earlier value.
        if (!z_2.M(mraidAdParams.e)) {
            unifiedFullscreenAdCallback.onAdLoadFailed(LoadingError.IncorrectAdunit);
            return;
        }
        // The bridge is created first because it becomes the holder's listener below.
        e_2 fullscreenCallback = ((g_2) this.a).b(context, unifiedFullscreenAdParams, mraidAdParams, unifiedFullscreenAdCallback);
        InterstitialHolder interstitial = new InterstitialHolder();
        ArcToAbsolute builder = new ArcToAbsolute(2);
        builder.baseUrl = mraidAdParams.d;
        // Flag i set to true selects mode 1; false selects mode 2.
        builder.loadMode = !mraidAdParams.i ? 2 : 1;
        builder.featureEnabled = mraidAdParams.j;
        interstitial.listener = fullscreenCallback;
        builder.interstitialOption = mraidAdParams.m;
        builder.settings = mraidAdParams.g;
        // The view reports to the holder's viewListener, while the bridge is attached to the
        // holder itself.
        builder.listener = interstitial.viewListener;
        HorizontalToAbsolute view = interstitial.view = new HorizontalToAbsolute(context, builder);
        // Stored before load starts, so onDestroy can reach the holder even if loading never
        // completes.
        this.b = interstitial;
        view.load(mraidAdParams.e);
    }

    @Override
    public final void load(ContextProvider contextProvider, UnifiedAdParams unifiedAdParams, AdUnitParams adUnitParams, UnifiedAdCallback unifiedAdCallback) {
        // Passes the application context rather than an activity, with this adapter as the last
        // argument.
        com.facebook.appevents.m_2.e(contextProvider.getApplicationContext(), (UnifiedFullscreenAdParams) unifiedAdParams, (a_2) adUnitParams, (UnifiedFullscreenAdCallback) unifiedAdCallback, this);
    }

    @Override
    public final void onDestroy() {
        if (this.b != null) {
            this.b.destroy();
        }
    }

    @Override
    public final void show(Activity activity, UnifiedFullscreenAdCallback unifiedFullscreenAdCallback) {
        MraidActivity.c(activity, this.b, ((g_2) this.a).a());
    }
}
