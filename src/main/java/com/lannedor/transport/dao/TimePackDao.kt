package com.lannedor.transport.dao

import androidx.lifecycle.i0_2

import com.lannedor.transport.data.TimePack

interface TimePackDao {
    fun loadAll(): i0_2<List<TimePack>>

    fun loadAllBlocking(): List<TimePack>

    fun loadByTrip(tripId: Int): i0_2<List<TimePack>>

    /**
     * Reads one page of rows. limit caps the page size and offset skips rows already read.
     */
    fun loadBatch(limit: Int, offset: Int): List<TimePack>

    fun deleteAll()

    fun insertItems(items: List<TimePack>)

    fun insertData(items: List<TimePack>)
}
