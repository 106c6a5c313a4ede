/*
 * Factory contract for fullscreen ads: it builds the e_2 event bridge for a load and names the
 * PresentationType used when the ad is shown.
 */
package com.appodeal.ads.adapters.iab.mraid.unified;

import android.content.Context;

import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.appodeal.ads.unified.UnifiedFullscreenAdParams;

import mraid.PresentationType;

public interface g_2 extends h_2 {
    e_2 b(Context context, UnifiedFullscreenAdParams unifiedFullscreenAdParams, a_2 mraidAdParams, UnifiedFullscreenAdCallback unifiedFullscreenAdCallback);

    PresentationType a();
}
