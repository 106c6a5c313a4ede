/*
 * Room row for one trip, indexed by route, direction and service; toTripJson leaves out
 * lastStopId.
 */
package com.lannedor.transport.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Entity(tableName = "trips", indices = [Index("routeId", "direction", "serviceId")])
data class Trip(
    @PrimaryKey var id: Int,
    var routeId: String,
    var serviceId: String,
    var blockId: String,
    var direction: String,
    var lastStopId: String? = null
) {

    fun toTripJson() : TripJson { return TripJson(id, routeId, serviceId, blockId, direction) }

    companion object {
    }
}
