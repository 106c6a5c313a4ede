/*
 * Holds one trip's departure record, with its stops, times, route, direction and type as strings.
 */
package com.lannedor.transport.data

data class StopDepartureRaw(
    val tripId: Int,
    val stops: String,
    val times: String,
    val routeId: String,
    val direction: String,
    val shortName: String,
    val routeType: String
)
