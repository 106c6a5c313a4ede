/*
 * Event carrying a failed purchase's response code and debug message.
 */
package analytics

data class PurchaseFailed(
    val responseCode: Int,
    val debugMessage: String,
) : AnalyticsEvent
