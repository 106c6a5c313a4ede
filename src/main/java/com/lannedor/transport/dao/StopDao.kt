package com.lannedor.transport.dao

import androidx.lifecycle.LiveData

import com.lannedor.transport.data.Stop2
import com.lannedor.transport.data.StopRouteRaw

import kotlinx.coroutines.flow.Flow

interface StopDao {
    fun loadAll(): LiveData<List<Stop2>>

    fun loadBy(id: String): LiveData<Stop2>

    /**
     * The bounds come as minimum then maximum latitude, followed by minimum then maximum
     * longitude. All four are Double, so a swapped argument still compiles.
     */
    fun loadInBoundsFlow(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): Flow<List<Stop2>>

    fun getAllRouteStops(): List<StopRouteRaw>

    suspend fun getNamesByIds(ids: List<String>): List<Stop2>

    fun deleteAll()

    fun insertData(items: List<Stop2>?)

    fun insertItems(items: List<Stop2>)
}
