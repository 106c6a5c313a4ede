/*
 * Timetable-opened event with route short name, stop id and source.
 */
package analytics

data class TimetableOpened(
    val routeShortName: String,
    val stopId: String,
    val source: String,
) : AnalyticsEvent
