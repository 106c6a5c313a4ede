/*
 * Collects one trip's stop ids, optional stop names and departure times as parallel lists, filled
 * row by row through append, then answers lookups by position or stop id.
 */
package com.lannedor.transport.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Entity(tableName = "time_packs")
data class TimePack(
    @PrimaryKey val tripId: Int,
    val stops: MutableList<String> = mutableListOf(),
    var stopNames: MutableList<String>? = mutableListOf(),
    val times: MutableList<String> = mutableListOf(),
) {

    /**
     * Rows from another trip are ignored, so stops and times stay aligned index for index.
     */
    fun append(time: Time) {
        if (tripId != time.tripId) {
            return
        }
        stops.add(time.stopId)
        stopNames?.add(time.stopName)
        // Drops the last colon-separated part, so "08:15:00" is stored as "08:15".
        times.add(time.timeDeparture.substringBeforeLast(":"))
    }

    fun getFirstStopName(): String? {
        // Throws on an empty list; returns null only when stopNames itself is null.
        return stopNames?.get(0)
    }

    fun getLastStopName(): String? {
        return stopNames?.let {
            it[it.size - 1]
        }
    }

    fun getStopList(): List<Stop2> {
        val res = mutableListOf<Stop2>()
        stops.forEachIndexed { index, stopId ->
            res.add(Stop2(stopId, stopNames?.get(index)))
        }
        return res.toList()
    }

    fun getTimeForStop(stopId: String): String {
        // The first matching index wins; an unknown stopId leaves data empty, and data[0] then
        // throws.
        val data = stops.withIndex().filter {
            it.value == stopId
        }.map { times[it.index] }
        return data[0]
    }

    /**
     * stopNames is not carried into the JSON form.
     */
    fun toTimePackJson(): TimePackJson { return TimePackJson(tripId, stops, times) }

    companion object {
        /**
         * The stop's time and trip id of each pack, in time order (as ScheduleObserver builds them
         * for the timetable rows).
         */
        fun toTimesList(timePackList: List<TimePack>, stopId: String): List<Pair<String, Int>> =
            timePackList.map { Pair(it.getTimeForStop(stopId), it.tripId) }.sortedWith(compareBy { it.first })
    }
}
