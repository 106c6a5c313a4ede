/*
 * Event carrying the product id of a completed purchase.
 */
package analytics

data class PurchaseSuccess(
    val productId: String,
) : AnalyticsEvent
