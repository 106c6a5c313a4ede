/*
 * Maps one Room row of stop_times: a trip's departure at one stop, keyed by trip and sequence and
 * indexed by stop and departure second.
 */
package com.lannedor.transport.data

import androidx.room.Entity
import androidx.room.Index

@Entity(tableName = "stop_times", primaryKeys = ["tripId", "stopSequence"], indices = [Index("stopId", "departureSeconds")])
data class StopTime(
    val tripId: Int,
    val stopId: String,
    val stopSequence: Int,
    val departureSeconds: Int,
)
