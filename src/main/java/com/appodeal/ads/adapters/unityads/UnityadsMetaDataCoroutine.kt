/*
 * Builds a Unity Ads MediationMetaData and commits an impression count from EventsTracker, or
 * returns a cache file path, depending on caseIndex. Case 0 stores the count as the ordinal and
 * case 1 stores it as the missed-impression ordinal. Both cases count impression events for
 * Banner, Interstitial and Rewarded together. Any other index makes sure stack_consent_dir exists
 * under the cache dir and returns the path of form.html inside it.
 */
package com.appodeal.ads.adapters.unityads

import android.content.Context
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.utils.EventsTracker
import com.appodeal.ads.utils.EventsTracker.EventType
import com.unity3d.ads.metadata.MediationMetaData
import java.io.File

class UnityadsMetaDataCoroutine(private val caseIndex: Int, private val context: Context) {
    /**
     * Returns Unit for cases 0 and 1 and a String path otherwise, so a caller that wants the path
     * must cast the result.
     */
    operator fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val mediationMetaData = MediationMetaData(context)
                mediationMetaData.setOrdinal(EventsTracker.get().getEventCount(EventType.Impression, AdType.Banner, AdType.Interstitial, AdType.Rewarded))
                mediationMetaData.commit()
            }
            1 -> {
                val mediationMetaData = MediationMetaData(context)
                mediationMetaData.setMissedImpressionOrdinal(EventsTracker.get().getEventCount(EventType.Impression, AdType.Banner, AdType.Interstitial, AdType.Rewarded))
                mediationMetaData.commit()
            }
            else -> return File(File(context.cacheDir, "stack_consent_dir").apply { mkdirs() }, "form.html").absolutePath
        }
        return Unit
    }
}
