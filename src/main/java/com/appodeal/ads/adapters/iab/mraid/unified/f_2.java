/*
 * MREC load listener that reports the created view through the callback, which must be a
 * UnifiedMrecCallback despite the wider constructor type.
 */
package com.appodeal.ads.adapters.iab.mraid.unified;

import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedMrecCallback;

import mraid.HorizontalToAbsolute;

public final class f_2 extends m_2 {
    public f_2(UnifiedAdCallback unifiedAdCallback, a_2 mraidAdParams) {
        super(unifiedAdCallback, mraidAdParams);
    }

    @Override
    public final void m(HorizontalToAbsolute view) {
        ((UnifiedMrecCallback) this.callback).onAdLoaded(view);
    }
}
