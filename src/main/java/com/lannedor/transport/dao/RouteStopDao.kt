package com.lannedor.transport.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lannedor.transport.data.RouteStop

@Dao
interface RouteStopDao {
    @Query("DELETE FROM route_stops")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(routeStops: List<RouteStop>)

    @Query("SELECT * FROM route_stops WHERE stopId IN (:stopIds) ORDER BY routeType, shortName")
    // Not suspend: Room 2.6.1's Kotlin metadata reader fails on kotlin.coroutines.Continuation of
    // stdlib 2.1 ("metadata version 2.1.0, maximum supported 2.0.0"); call it off the main thread.
    fun getRoutesForStops(stopIds: List<String>): List<RouteStop>
}
