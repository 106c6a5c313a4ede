/*
 * Describes one departure: its trip, route labels, direction and time, given as text and as
 * departureEpochSec. source defaults to STATIC.
 */
package app.ui.model

import com.lannedor.transport.data.ScheduleKind

data class NearStopDepartureUi(
    val tripId: Int,
    val routeShortName: String,
    val routeName: String,
    val routeType: String,
    val direction: String,
    val departureTime: String,
    val departureEpochSec: Long,
    val source: ScheduleKind = ScheduleKind.STATIC
)
