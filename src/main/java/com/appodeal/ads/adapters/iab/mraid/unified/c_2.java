/*
 * Banner load listener that reports the created view to the banner callback together with an int
 * fixed at construction.
 */
package com.appodeal.ads.adapters.iab.mraid.unified;

import com.appodeal.ads.unified.UnifiedBannerCallback;

import mraid.HorizontalToAbsolute;

public final class c_2 extends m_2 {
    public final int e;

    public c_2(UnifiedBannerCallback unifiedBannerCallback, a_2 mraidAdParams, int e) {
        super(unifiedBannerCallback, mraidAdParams);
        this.e = e;
    }

    @Override
    public final void m(HorizontalToAbsolute view) {
        ((UnifiedBannerCallback) this.callback).onAdLoaded(view, this.e);
    }
}
