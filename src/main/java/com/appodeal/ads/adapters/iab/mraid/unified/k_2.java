/*
 * Base MRAID view-ad adapter, left non-final so b_2 can add size checks. Loading through c or j
 * checks mraidAdParams.e with z_2.M, asks the l_2 factory for an m_2 listener, builds the view
 * into b and starts loading e. onPrepareToShow later shows b, and onDestroy releases it.
 */
package com.appodeal.ads.adapters.iab.mraid.unified;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;
import com.appodeal.ads.unified.UnifiedViewAd;
import com.appodeal.ads.unified.UnifiedViewAdCallback;
import com.appodeal.ads.unified.UnifiedViewAdParams;
import com.facebook.internal.z_2;

import mraid.ArcToAbsolute;
import mraid.HorizontalToAbsolute;

public class k_2 extends UnifiedViewAd implements i_2 {
    /**
     * The ad view: created in j, shown in l, destroyed and cleared in onDestroy.
     */
    public HorizontalToAbsolute b;

    /**
     * The factory is cast to UnifiedViewAd but called as l_2 and h_2, so it must implement all
     * three.
     */
    public final UnifiedViewAd a;

    public k_2(l_2 mraidViewAdFactory) {
        this.a = (UnifiedViewAd) mraidViewAdFactory;
    }

    @Override
    public void a(Context context, UnifiedAdParams unifiedAdParams, a_2 mraidAdParams, UnifiedAdCallback unifiedAdCallback, String str) {
        // Subclasses can override k to change the delegating path, as b_2 does.
        k(context, (UnifiedViewAdParams) unifiedAdParams, mraidAdParams, (UnifiedViewAdCallback) unifiedAdCallback, str);
    }

    @Override
    public void c(Context context, UnifiedAdParams unifiedAdParams, a_2 mraidAdParams, UnifiedAdCallback unifiedAdCallback) {
        j(context, (UnifiedViewAdParams) unifiedAdParams, mraidAdParams, (UnifiedViewAdCallback) unifiedAdCallback);
    }

    public void j(Context context, UnifiedViewAdParams unifiedViewAdParams, a_2 mraidAdParams, UnifiedViewAdCallback unifiedViewAdCallback) {
        // A rejected e ends the load here with IncorrectAdunit and leaves b untouched.
        if (!z_2.M(mraidAdParams.e)) {
            unifiedViewAdCallback.onAdLoadFailed(LoadingError.IncorrectAdunit);
            return;
        }
        m_2 viewCallback = ((l_2) this.a).i(unifiedViewAdParams, mraidAdParams, unifiedViewAdCallback);
        ArcToAbsolute builder = new ArcToAbsolute(1);
        builder.baseUrl = mraidAdParams.d;
        builder.loadMode = !mraidAdParams.i ? 2 : 1;
        builder.featureEnabled = mraidAdParams.j;
        // Unlike the fullscreen path, the factory's listener is attached to the builder directly.
        builder.listener = viewCallback;
        builder.settings = mraidAdParams.g;
        this.b = new HorizontalToAbsolute(context, builder);
        // b is assigned before load, so onDestroy can release a view whose load is still running.
        this.b.load(mraidAdParams.e);
    }

    public void k(Context context, UnifiedViewAdParams unifiedViewAdParams, a_2 mraidAdParams, UnifiedViewAdCallback unifiedViewAdCallback, String str) {
        ((h_2) this.a).a(context, unifiedViewAdParams, mraidAdParams, unifiedViewAdCallback, str);
    }

    @Override
    public final void onPrepareToShow(Activity activity, UnifiedAdParams unifiedAdParams) {
        l(activity, (UnifiedViewAdParams) unifiedAdParams);
    }

    public final void l(Activity activity, UnifiedViewAdParams unifiedViewAdParams) {
        // The superclass hook runs first; the view is shown only if one was built.
        super.onPrepareToShow(activity, unifiedViewAdParams);
        if (this.b != null) {
            this.b.show(null);
        }
    }

    @Override
    public final void load(ContextProvider contextProvider, UnifiedAdParams unifiedAdParams, AdUnitParams adUnitParams, UnifiedAdCallback unifiedAdCallback) {
        // Same hand-off as the fullscreen adapter, but with view-ad param and callback types.
        com.facebook.appevents.m_2.e(contextProvider.getApplicationContext(), (UnifiedViewAdParams) unifiedAdParams, (a_2) adUnitParams, (UnifiedViewAdCallback) unifiedAdCallback, this);
    }

    @Override
    public final void onDestroy() {
        if (this.b != null) {
            this.b.destroy();
            // Clearing b makes a second onDestroy or a later onPrepareToShow do nothing.
            this.b = null;
        }
    }
}
