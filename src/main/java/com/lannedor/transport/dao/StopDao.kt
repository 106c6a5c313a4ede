/*
 * Provides Room data access for stops: lookups by id, stops inside a latitude and longitude box,
 * and a list of route stops built from time packs.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.lannedor.transport.data.Stop2
import com.lannedor.transport.data.StopRouteRaw

import kotlinx.coroutines.flow.Flow

import app.transport.db.StopDaoUtils

@Dao
interface StopDao {
    @Query("SELECT * FROM stops")
    fun loadAll(): LiveData<List<Stop2>>

    @Query("SELECT * FROM stops WHERE id = :id")
    fun loadBy(id: String): LiveData<Stop2>

    /**
     * BETWEEN is inclusive at both ends, so a stop lying exactly on a box edge is returned, and
     * the Flow emits again when the stops table changes.
     */
    @Query("SELECT * FROM stops WHERE lat BETWEEN :minLat AND :maxLat AND lon BETWEEN :minLon AND :maxLon")
    fun loadInBoundsFlow(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): Flow<List<Stop2>>

    /**
     * GROUP BY r.id, tp.stops yields one row for each distinct stops string of a route, gathered
     * from its trips' time packs, and the call runs synchronously without being observed.
     */
    @Query("SELECT r.id AS routeId, r.shortName, r.type, tp.stops FROM time_packs tp JOIN trips tr ON tr.id=tp.tripId JOIN routes r ON r.id=tr.routeId GROUP BY r.id, tp.stops")
    fun getAllRouteStops(): List<StopRouteRaw>

    @Query("SELECT id, name FROM stops WHERE id IN (:ids)")
    // Not suspend: Room 2.6.1's Kotlin metadata reader fails on kotlin.coroutines.Continuation of
    // stdlib 2.1 ("metadata version 2.1.0, maximum supported 2.0.0"); call it off the main thread.
    fun getNamesByIds(ids: List<String>): List<Stop2>

    @Query("DELETE FROM stops")
    fun deleteAll()

    fun insertData(items: List<Stop2>?) = StopDaoUtils.replaceItems(this, items)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItems(items: List<Stop2>)
}
