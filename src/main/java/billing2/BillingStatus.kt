package billing2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The paid ("remove ads") state. Billing (job 12) is not in the build: a minimal stand-in, unpaid. */
object BillingStatus {
    val isPaidFlow: StateFlow<Boolean> = MutableStateFlow(false)
}
