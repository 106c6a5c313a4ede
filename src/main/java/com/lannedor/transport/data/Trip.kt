package com.lannedor.transport.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Trip(
    var id: Int,
    var routeId: String,
    var serviceId: String,
    var blockId: String,
    var direction: String,
    var lastStopId: String? = null
) {

    /**
     * id is not included in the result either.
     */
    fun toTripJson() : TripJson { return TripJson(id, routeId, serviceId, blockId, direction) }

    companion object {
    }
}
