/*
 * Room query result that pairs a Trip row with every TimePack row whose tripId equals its id,
 * gathered into a list.
 */
package com.lannedor.transport.data

import androidx.room.Embedded
import androidx.room.Relation

class TripWithTimePackList {
    @Embedded lateinit var trip: Trip
    @Relation(parentColumn = "id", entityColumn="tripId", entity = TimePack::class)
    lateinit var timePack: List<TimePack>
}
