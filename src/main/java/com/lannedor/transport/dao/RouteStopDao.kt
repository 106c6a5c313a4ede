package com.lannedor.transport.dao

import com.lannedor.transport.data.RouteStop

interface RouteStopDao {
    fun deleteAll()

    fun insertAll(routeStops: List<RouteStop>)

    /**
     * This suspends, so it must be called from a coroutine.
     */
    suspend fun getRoutesForStops(stopIds: List<String>): List<RouteStop>
}
