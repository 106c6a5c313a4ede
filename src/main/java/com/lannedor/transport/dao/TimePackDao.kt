/*
 * Provides Room data access for time_packs, offering observable reads, blocking reads and paged
 * batches.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.lannedor.transport.data.TimePack

import app.transport.db.replaceAll

@Dao
interface TimePackDao {
    @Query("SELECT * FROM time_packs")
    fun loadAll(): LiveData<List<TimePack>>

    @Query("SELECT * FROM time_packs")
    fun loadAllBlocking(): List<TimePack>

    @Query("SELECT * FROM time_packs WHERE tripId = :tripId")
    fun loadByTrip(tripId: Int): LiveData<List<TimePack>>

    /**
     * ORDER BY tripId keeps pages stable between calls, so a limit of 500 and an offset of 1000
     * return the 1001st to 1500th packs.
     */
    @Query("SELECT * FROM time_packs ORDER BY tripId LIMIT :limit OFFSET :offset")
    fun loadBatch(limit: Int, offset: Int): List<TimePack>

    @Query("DELETE FROM time_packs")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertItems(items: List<TimePack>)

    @Transaction
    fun insertData(items: List<TimePack>) = replaceAll(items)
}
