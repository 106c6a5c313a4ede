/*
 * Room table linking stops to routes, one row per stop and route pair, indexed by stopId for
 * lookups.
 */
package com.lannedor.transport.data

import androidx.room.Entity
import androidx.room.Index

@Entity(tableName = "route_stops", primaryKeys = ["stopId", "routeId"], indices = [Index("stopId")])
data class RouteStop(
  val stopId: String,
  val routeId: String,
  val shortName: String,
  val routeType: String,
)
