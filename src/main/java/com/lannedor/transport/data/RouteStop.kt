package com.lannedor.transport.data

/**
 * All four fields take part in equality and hashing.
 */
data class RouteStop(
  val stopId: String,
  val routeId: String,
  val shortName: String,
  val routeType: String,
)
