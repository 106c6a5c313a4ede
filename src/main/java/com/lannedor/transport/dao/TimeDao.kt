package com.lannedor.transport.dao

import androidx.lifecycle.i0_2

import com.lannedor.transport.data.Time

interface TimeDao {
    fun loadAll(): i0_2<List<Time>>

    /**
     * The single-argument overload takes a trip id. The two-argument one below takes a stop id.
     */
    fun loadBy(tripId: String): i0_2<List<Time>>

    fun loadBy(stopId: String, ids: List<String>): i0_2<List<Time>>

    fun deleteAll()

    fun updateData(items: List<Time>)

    fun insert(item: Time)

    fun insertItems(items: List<Time>)
}
