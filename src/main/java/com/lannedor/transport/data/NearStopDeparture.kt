/*
 * Describes one departure at a nearby stop; its source defaults to ScheduleKind.STATIC unless set.
 */
package com.lannedor.transport.data

data class NearStopDeparture(
  val tripId: Int,
  val routeShortName: String,
  val routeName: String,
  val routeType: String,
  val direction: String,
  val departureTime: String,
  val departureEpochSec: Long,
  val source: ScheduleKind = ScheduleKind.STATIC
)
