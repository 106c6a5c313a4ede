/*
 * Provides Room data access for the stop_times table, returning departures from several stops
 * joined with their trip, route and last stop details.
 */
package com.lannedor.transport.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lannedor.transport.data.StopDepartureIndexed
import com.lannedor.transport.data.StopTime

import kotlinx.coroutines.flow.Flow

@Dao
interface StopTimeDao {
    /**
     * REPLACE overwrites a stop time row whose primary key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(stopTimes: List<StopTime>)

    /**
     * LEFT JOIN keeps a departure whose last stop id has no stop row, leaving lastStopName null.
     * The seconds window is inclusive at both ends, and results come back in departure order.
     */
    @Query(
        """
        SELECT st.tripId, st.stopId, st.departureSeconds, st.stopSequence,
               t.routeId, t.direction, t.lastStopId,
               s.name AS lastStopName,
               r.shortName, r.type AS routeType
        FROM stop_times st
        JOIN trips t ON t.id = st.tripId
        JOIN routes r ON r.id = t.routeId
        LEFT JOIN stops s ON s.id = t.lastStopId
        WHERE st.stopId IN (:stopIds)
          AND t.serviceId IN (:serviceIds)
          AND st.departureSeconds BETWEEN :fromSeconds AND :toSeconds
        ORDER BY st.departureSeconds
        """
    )
    fun getDeparturesForStopsFlow(
        stopIds: List<String>,
        serviceIds: List<String>,
        fromSeconds: Int,
        toSeconds: Int
    ): Flow<List<StopDepartureIndexed>>

    @Query("DELETE FROM stop_times")
    fun deleteAll()
}
