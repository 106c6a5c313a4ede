package com.lannedor.transport.data

/**
 * Departure is a whole number of seconds; stopSequence orders stops within one tripId.
 */
data class StopTime(
    val tripId: Int,
    val stopId: String,
    val stopSequence: Int,
    val departureSeconds: Int,
)
