package billing2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The paid ("remove ads") state, unpaid until BillingManager.setAdsRemoved(true) or the stored
 * pref no_ads (read at start) sets it. The callers' other names for it read this one flow.
 */
object SubscriptionStateHolder {
    /**
     * Mutable and public, so any write here changes what isPremium and BillingStatus.isPaidFlow
     * report.
     */
    val adsDisabled = MutableStateFlow(false)

    val isPremium: StateFlow<Boolean> get() = adsDisabled
}
