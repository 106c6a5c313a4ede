/*
 * Room row for one stop of one trip, keyed by both ids; stopName stays unset until assigned.
 */
package com.lannedor.transport.data

import androidx.room.Entity

@Entity(tableName = "times", primaryKeys = ["tripId", "stopId"])
data class Time(
    val tripId: Int,
    val stopId: String,
    var stopOrder: Int = 0,
    val timeArrival: String,
    val timeDeparture: String
) {
    lateinit var stopName: String

    companion object {
    }

}
