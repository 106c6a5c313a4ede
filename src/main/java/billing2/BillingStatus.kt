package billing2

import kotlinx.coroutines.flow.StateFlow

/** The paid ("remove ads") state under the name the favourites read: SubscriptionStateHolder's flow. */
object BillingStatus {
    /**
     * A getter, so every read returns the same shared flow.
     */
    val isPaidFlow: StateFlow<Boolean> get() = SubscriptionStateHolder.adsDisabled
}
