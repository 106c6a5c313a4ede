/*
 * Provides Room data access for the calendar table, returning service calendars that are active on
 * a given date as LiveData or Flow.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.lannedor.transport.data.Calendar

import kotlinx.coroutines.flow.Flow

import app.transport.db.CalendarDaoUtils

@Dao
interface CalendarDao {
    @Query("SELECT * FROM calendar")
    fun loadAll(): LiveData<List<Calendar>>

    /**
     * Both date bounds are inclusive, and GROUP BY serviceId_ returns each calendar once even when
     * many trips of the route share it.
     */
    @Query("SELECT calendar.* FROM calendar JOIN trips ON trips.serviceId = calendar.serviceId_ WHERE trips.routeId = :routeId AND trips.direction IN (:direction) AND startDate <= :currentDate AND endDate >= :currentDate GROUP BY calendar.serviceId_")
    fun loadByRouteDirection(
        routeId: String,
        direction: List<String>,
        currentDate: Long
    ): LiveData<List<Calendar>>

    @Query("SELECT * FROM calendar WHERE startDate <= :currentDate AND endDate >= :currentDate")
    fun getActiveCalendarsFlow(currentDate: Long): Flow<List<Calendar>>

    @Query("DELETE FROM calendar")
    fun deleteAll()

    /**
     * Replacement is delegated to CalendarDaoUtils.replaceItems, which receives this DAO and the
     * possibly null list.
     */
    fun insertData(items: List<Calendar>?) = CalendarDaoUtils.replaceItems(this, items)

    /**
     * REPLACE overwrites a row whose primary key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItems(items: List<Calendar>)
}
