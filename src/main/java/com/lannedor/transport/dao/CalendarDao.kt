package com.lannedor.transport.dao

import androidx.lifecycle.i0_2

import com.lannedor.transport.data.Calendar

import kotlinx.coroutines.flow.Flow

interface CalendarDao {
    fun loadAll(): i0_2<List<Calendar>>

    fun loadByRouteDirection(
        routeId: String,
        direction: List<String>,
        currentDate: Long
    ): i0_2<List<Calendar>>

    fun getActiveCalendarsFlow(currentDate: Long): Flow<List<Calendar>>

    fun deleteAll()

    /**
     * Unlike insertItems, this accepts a null list.
     */
    fun insertData(items: List<Calendar>?)

    fun insertItems(items: List<Calendar>)
}
