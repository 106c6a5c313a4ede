/*
 * Provides Room data access for trips and their time packs. The departure queries match a stop
 * inside the stops text of each time pack using three LIKE patterns built by the caller. They also
 * filter by service ids and return one row per trip. A raw query variant takes caller-built SQL
 * for several stops.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery

import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.StopDepartureRaw
import com.lannedor.transport.data.TimePack
import com.lannedor.transport.data.Trip
import com.lannedor.transport.data.TripWithTimePack

import kotlinx.coroutines.flow.Flow

import app.transport.db.TripDaoUtils

@Dao
interface TripDao {
    @Transaction
    @Query("SELECT * FROM trips WHERE routeId = :routeId AND direction = :direction LIMIT 1")
    fun loadFirstByRouteDirection(routeId: String, direction: String): LiveData<TripWithTimePack>

    /**
     * GROUP BY trips.id returns one row per trip even when that trip has several matching time
     * packs.
     */
    @Query("SELECT time_packs.tripId, time_packs.stops, time_packs.times  FROM trips JOIN time_packs ON time_packs.tripId = trips.id WHERE (time_packs.stops LIKE :stopId OR time_packs.stops LIKE :stopId2 OR time_packs.stops LIKE :stopId3) AND trips.routeId = :routeId AND trips.direction IN (:direction) AND trips.serviceId IN (:serviceId) GROUP BY trips.id")
    fun getTimesForStop(
        routeId: String,
        direction: List<String>,
        serviceId: List<String>,
        stopId: String,
        stopId2: String,
        stopId3: String
    ): LiveData<List<TimePack>>

    /**
     * Uses the same stop match as getTimesForStop but across every route, adding route id,
     * direction, short name and type to each row.
     */
    @Query(
        """
        SELECT tp.tripId, tp.stops, tp.times, t.routeId, t.direction,
               r.shortName, r.type AS routeType
        FROM time_packs tp
        JOIN trips t ON t.id = tp.tripId
        JOIN routes r ON r.id = t.routeId
        WHERE (tp.stops LIKE :stopPattern1 OR tp.stops LIKE :stopPattern2 OR tp.stops LIKE :stopPattern3)
        AND t.serviceId IN (:serviceIds)
        GROUP BY t.id
        """
    )
    fun getDeparturesForStopFlow(
        serviceIds: List<String>,
        stopPattern1: String,
        stopPattern2: String,
        stopPattern3: String
    ): Flow<List<StopDepartureRaw>>

    /**
     * This takes a SupportSQLiteQuery instead of typed arguments, so its filters are not checked at
     * compile time.
     */
    @RawQuery(observedEntities = [TimePack::class, Trip::class, Route2::class])
    fun getDeparturesForStopsFlow(query: SupportSQLiteQuery): Flow<List<StopDepartureRaw>>

    /**
     * Sets the last stop of the one trip with this id and leaves other trips unchanged.
     */
    @Query("UPDATE trips SET lastStopId = :lastStopId WHERE id = :tripId")
    fun updateLastStopId(tripId: Int, lastStopId: String)

    @Query("DELETE FROM trips")
    fun deleteAll()

    /**
     * Replacement is delegated to TripDaoUtils.replaceItems, which receives this DAO.
     */
    fun insertData(items: List<Trip>?) = TripDaoUtils.replaceItems(this, items)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItems(items: List<Trip>)
}
