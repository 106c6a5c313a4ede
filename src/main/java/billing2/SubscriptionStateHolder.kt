package billing2

import kotlinx.coroutines.flow.MutableStateFlow

/** Stand-in until the billing job: only the paid flag the settings screen reads, unpaid. */
object SubscriptionStateHolder {
    val adsDisabled = MutableStateFlow(false)
}
