/*
 * Room query result that pairs a Trip row with the TimePack row whose tripId equals the trip's id.
 */
package com.lannedor.transport.data

import androidx.room.Embedded
import androidx.room.Relation

class TripWithTimePack {
    @Embedded lateinit var trip: Trip
    @Relation(parentColumn = "id", entityColumn="tripId", entity = TimePack::class)
    lateinit var timePack: TimePack
}
