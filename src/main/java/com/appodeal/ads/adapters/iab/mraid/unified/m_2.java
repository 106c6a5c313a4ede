/*
 * Shared listener for MRAID view ads that turns view errors and clicks into UnifiedViewAdCallback
 * calls; subclasses supply m to report the loaded view. Each error handler prints the error first,
 * then reports expiry, show failure or load failure.
 */
package com.appodeal.ads.adapters.iab.mraid.unified;

import app.ads.CrashReportScope;

import com.appodeal.ads.ShowError;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedViewAdCallback;
import com.facebook.internal.z_2;

import callbacks.AdCallbackAdapter;
import click.ClickCallback;
import errors.MraidError;
import mraid.HorizontalToAbsolute;
import mraid.LineToAbsolute;
import settings.AdSettings;

public abstract class m_2 extends AdCallbackAdapter implements LineToAbsolute {
    public m_2(UnifiedAdCallback unifiedAdCallback, a_2 mraidAdParams) {
        super(unifiedAdCallback, mraidAdParams);
    }

    /**
     * b, d and k have empty bodies and are final, so subclasses cannot react to these events.
     */
    @Override
    public final void b() {
    }

    @Override
    public final void d(String str) {
    }

    @Override
    public final void k() {
    }

    /**
     * The callback must be a UnifiedViewAdCallback, even though the constructor accepts any
     * UnifiedAdCallback.
     */
    @Override
    public final void g(MraidError error) {
        UnifiedViewAdCallback unifiedViewAdCallback = (UnifiedViewAdCallback) this.callback;
        unifiedViewAdCallback.printError(error.message, error.code);
        unifiedViewAdCallback.onAdExpired();
    }

    @Override
    public final void j(MraidError error) {
        UnifiedViewAdCallback unifiedViewAdCallback = (UnifiedViewAdCallback) this.callback;
        unifiedViewAdCallback.printError(error.message, error.code);
        unifiedViewAdCallback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(error.message, Integer.valueOf(error.code)));
    }

    /**
     * z_2.G maps the MraidError to the value passed to onAdLoadFailed.
     */
    @Override
    public final void l(MraidError error) {
        UnifiedViewAdCallback unifiedViewAdCallback = (UnifiedViewAdCallback) this.callback;
        unifiedViewAdCallback.printError(error.message, error.code);
        unifiedViewAdCallback.onAdLoadFailed(z_2.G(error));
    }

    /**
     * Uses the view's own context, unlike the fullscreen bridge, which stores one at construction.
     */
    @Override
    public final void n(HorizontalToAbsolute view, String url, ClickCallback clickCallback) {
        ((AdSettings) this.clickHandler).openUrl(view.getContext(), url, ((a_2) this.params).c, ((a_2) this.params).h, new CrashReportScope(this, clickCallback, 14));
    }
}
