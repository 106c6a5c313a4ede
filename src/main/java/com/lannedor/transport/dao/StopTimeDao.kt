package com.lannedor.transport.dao

import com.lannedor.transport.data.StopTime

import kotlinx.coroutines.flow.Flow

interface StopTimeDao {
    fun insertAll(stopTimes: List<StopTime>)

    /**
     * Results are limited to the given stops and services and to the window from fromSeconds to
     * toSeconds.
     */
    fun getDeparturesForStopsFlow(
        stopIds: List<String>,
        serviceIds: List<String>,
        fromSeconds: Int,
        toSeconds: Int
    ): Flow<List<StopTime>>

    fun deleteAll()
}
