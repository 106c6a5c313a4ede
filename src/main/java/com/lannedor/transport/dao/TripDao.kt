package com.lannedor.transport.dao

import androidx.lifecycle.i0_2

import com.lannedor.transport.data.Time
import com.lannedor.transport.data.Trip

import kotlinx.coroutines.flow.Flow

import query.RawSqlQuery

interface TripDao {
    fun loadFirstByRouteDirection(routeId: String, direction: String): i0_2<Trip>

    /**
     * stopId, stopId2 and stopId3 are all String, so passing them in the wrong order compiles
     * without error.
     */
    fun getTimesForStop(
        routeId: String,
        direction: List<String>,
        serviceId: List<String>,
        stopId: String,
        stopId2: String,
        stopId3: String
    ): i0_2<List<Time>>

    fun getDeparturesForStopFlow(
        serviceIds: List<String>,
        stopPattern1: String,
        stopPattern2: String,
        stopPattern3: String
    ): Flow<List<Trip>>

    /**
     * This takes a RawSqlQuery instead of typed arguments, so its filters are not checked at
     * compile time.
     */
    fun getDeparturesForStopsFlow(query: RawSqlQuery): Flow<List<Trip>>

    fun updateLastStopId(tripId: Int, lastStopId: String)

    fun deleteAll()

    /**
     * Unlike insertItems, this accepts a null list.
     */
    fun insertData(items: List<Trip>?)

    fun insertItems(items: List<Trip>)
}
