/*
 * Holds a route's id, short name, type and stops, all as plain strings.
 */
package com.lannedor.transport.data

data class StopRouteRaw(
    val routeId: String,
    val shortName: String,
    val type: String,
    val stops: String
)
