/*
 * Banner flavor of the view-ad adapter that checks the creative's size against the banner slot
 * before loading or delegating. Every loading entry point goes through m. It either loads at the
 * creative's own width k and height l, loads a copy of the params rescaled to height 50, or
 * reports IncorrectAdunit. The a and k overrides apply the same fit test, but on success they hand
 * the unchanged params and the extra string to the factory.
 */
package com.appodeal.ads.adapters.iab.mraid.unified;

import android.content.Context;

import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.appodeal.ads.unified.UnifiedViewAdCallback;
import com.appodeal.ads.unified.UnifiedViewAdParams;

public final class b_2 extends k_2 {
    public b_2(l_2 mraidViewAdFactory) {
        super(mraidViewAdFactory);
    }

    @Override
    public final void c(Context context, UnifiedAdParams unifiedAdParams, a_2 mraidAdParams, UnifiedAdCallback unifiedAdCallback) {
        // The casts route the generic i_2 entry straight into the size check instead of k_2's
        // unchecked j.
        m(context, (UnifiedBannerParams) unifiedAdParams, mraidAdParams, (UnifiedBannerCallback) unifiedAdCallback);
    }

    @Override
    public final void j(Context context, UnifiedViewAdParams unifiedViewAdParams, a_2 mraidAdParams, UnifiedViewAdCallback unifiedViewAdCallback) {
        // Overrides k_2.j so any call that reaches j is size-checked too; m itself calls super.j,
        // so it does not loop back here.
        m(context, (UnifiedBannerParams) unifiedViewAdParams, mraidAdParams, (UnifiedBannerCallback) unifiedViewAdCallback);
    }

    // Loads at the original size, or scaled to a height of 50 with the same aspect ratio when only that fits.
    public final void m(Context adContext, UnifiedBannerParams adParams, a_2 mraidAdParams, UnifiedBannerCallback adCallback) {
        int width = mraidAdParams.k;
        int height = mraidAdParams.l;
        if (width <= adParams.getMaxWidth(adContext) && height <= adParams.getMaxHeight(adContext)) {
            super.j(adContext, adParams, mraidAdParams, adCallback);
            return;
        }
        // Keeps the aspect ratio at height 50 using integer division, e.g. 728x90 gives 728*50/90
        // = 404, which fits a slot 640 wide and 50 high.
        int scaledWidth = (width * 50) / height;
        if (scaledWidth <= adParams.getMaxWidth(adContext) && 50 <= adParams.getMaxHeight(adContext)) {
            // Builds a new a_2 that copies fields b to j and m and swaps in the scaled size, so
            // the caller's params object is left as it was.
            a_2 mMraidAdParams = new a_2(mraidAdParams.b, mraidAdParams.c, mraidAdParams.d, mraidAdParams.e, mraidAdParams.f, mraidAdParams.g, mraidAdParams.h, mraidAdParams.i, mraidAdParams.j, scaledWidth, 50, mraidAdParams.m);
            super.j(adContext, adParams, mMraidAdParams, adCallback);
            return;
        }
        // Reached when neither the native size nor the height-50 size fits the slot.
        adCallback.onAdLoadFailed(LoadingError.IncorrectAdunit);
    }

    @Override
    public final void a(Context context, UnifiedAdParams unifiedAdParams, a_2 mraidAdParams, UnifiedAdCallback unifiedAdCallback, String str) {
        UnifiedBannerParams unifiedBannerParams = (UnifiedBannerParams) unifiedAdParams;
        UnifiedBannerCallback unifiedBannerCallback = (UnifiedBannerCallback) unifiedAdCallback;
        int width = mraidAdParams.k;
        int height = mraidAdParams.l;
        // Same two-way fit test as m, but on success the original, unscaled params go to the
        // factory's h_2.a together with str.
        if ((width <= unifiedBannerParams.getMaxWidth(context) && height <= unifiedBannerParams.getMaxHeight(context)) || ((width * 50) / height <= unifiedBannerParams.getMaxWidth(context) && 50 <= unifiedBannerParams.getMaxHeight(context))) {
            ((h_2) this.a).a(context, unifiedBannerParams, mraidAdParams, unifiedBannerCallback, str);
        } else {
            unifiedBannerCallback.onAdLoadFailed(LoadingError.IncorrectAdunit);
        }
    }

    @Override
    public final void k(Context context, UnifiedViewAdParams unifiedViewAdParams, a_2 mraidAdParams, UnifiedViewAdCallback unifiedViewAdCallback, String str) {
        UnifiedBannerParams unifiedBannerParams = (UnifiedBannerParams) unifiedViewAdParams;
        UnifiedBannerCallback unifiedBannerCallback = (UnifiedBannerCallback) unifiedViewAdCallback;
        int width = mraidAdParams.k;
        int height = mraidAdParams.l;
        // Mirrors a for the view-ad entry point k; a failed fit is reported as IncorrectAdunit,
        // just as in m.
        if ((width <= unifiedBannerParams.getMaxWidth(context) && height <= unifiedBannerParams.getMaxHeight(context)) || ((width * 50) / height <= unifiedBannerParams.getMaxWidth(context) && 50 <= unifiedBannerParams.getMaxHeight(context))) {
            ((h_2) this.a).a(context, unifiedBannerParams, mraidAdParams, unifiedBannerCallback, str);
        } else {
            unifiedBannerCallback.onAdLoadFailed(LoadingError.IncorrectAdunit);
        }
    }
}
