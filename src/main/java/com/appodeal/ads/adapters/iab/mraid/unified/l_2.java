/*
 * Factory contract for view ads: it builds the m_2 listener for one load and also offers h_2's
 * delegation hook.
 */
package com.appodeal.ads.adapters.iab.mraid.unified;

import com.appodeal.ads.unified.UnifiedViewAdCallback;
import com.appodeal.ads.unified.UnifiedViewAdParams;

public interface l_2 extends h_2 {
    m_2 i(UnifiedViewAdParams unifiedViewAdParams, a_2 mraidAdParams, UnifiedViewAdCallback unifiedViewAdCallback);
}
