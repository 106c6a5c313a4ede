package com.lannedor.transport.data

/**
 * route and stop have no checked element type; equality compares them element by element.
 */
data class FavoriteStopFull(
    val routeId: String,
    val stopId: String,
    val isDirectionAB: Boolean,
    val route: List<*>,
    val stop: List<*>
)
