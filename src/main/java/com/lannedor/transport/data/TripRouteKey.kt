/*
 * Groups route id, service id, block id and direction as one value-compared key.
 */
package com.lannedor.transport.data

data class TripRouteKey(
    val routeId: String,
    val serviceId: String,
    val blockId: String,
    val direction: String,
)
