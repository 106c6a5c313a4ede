/*
 * Two entry points implemented by both adapters here; they take the same arguments, except that a
 * also takes a string.
 */
package com.appodeal.ads.adapters.iab.mraid.unified;

import android.content.Context;

import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;

public interface i_2 {
    void a(Context context, UnifiedAdParams unifiedAdParams, a_2 mraidAdParams, UnifiedAdCallback unifiedAdCallback, String str);

    void c(Context context, UnifiedAdParams unifiedAdParams, a_2 mraidAdParams, UnifiedAdCallback unifiedAdCallback);
}
