/*
 * Single delegation hook that adapters call with the ad's context, params, callback and an extra
 * string.
 */
package com.appodeal.ads.adapters.iab.mraid.unified;

import android.content.Context;

import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;

public interface h_2 {
    void a(Context context, UnifiedAdParams unifiedAdParams, a_2 mraidAdParams, UnifiedAdCallback unifiedAdCallback, String str);
}
