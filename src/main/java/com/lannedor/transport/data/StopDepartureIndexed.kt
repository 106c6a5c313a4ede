/*
 * One trip's departure at a stop, with its time in seconds, sequence position, route and final
 * stop.
 */
package com.lannedor.transport.data

data class StopDepartureIndexed(
  val tripId: Int,
  val stopId: String,
  val departureSeconds: Int,
  val stopSequence: Int,
  val routeId: String,
  val direction: String,
  val lastStopId: String?,
  val lastStopName: String?,
  val shortName: String,
  val routeType: String,
)
