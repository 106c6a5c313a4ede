/*
 * Room row for a favorite stop, keyed by route, stop and direction together.
 */
package com.lannedor.transport.data

import androidx.room.Entity

@Entity(tableName = "stop_favorites", primaryKeys = ["routeId", "stopId", "isDirectionAB"])
data class FavoriteStop(val routeId: String, val stopId: String, val isDirectionAB: Boolean)
