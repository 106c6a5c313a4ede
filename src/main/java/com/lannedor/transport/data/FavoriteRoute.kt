/*
 * Room row for a favorite route, where routeId and direction together form the key.
 */
package com.lannedor.transport.data

import androidx.room.Entity

@Entity(tableName = "route_favorites", primaryKeys = ["routeId", "isDirectionAB"])
data class FavoriteRoute(val routeId: String, val isDirectionAB: Boolean)
