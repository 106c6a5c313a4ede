/*
 * Event for a chosen stop, with its id, name and source.
 */
package analytics

data class StopSelected(
    val stopId: String,
    val stopName: String,
    val source: String,
) : AnalyticsEvent
