/*
 * Holds a favorite stop's route id, stop id and direction, with Room filling the route and stop
 * lists by matching id.
 */
package com.lannedor.transport.data

import androidx.room.Relation

data class FavoriteStopFull(
    val routeId: String,
    val stopId: String,
    val isDirectionAB: Boolean,
    @Relation(parentColumn = "routeId", entityColumn = "id")
    val route: List<Route2>,
    @Relation(parentColumn = "stopId", entityColumn = "id")
    val stop: List<Stop2>
)
