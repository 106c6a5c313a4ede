/*
 * Provides Room data access for the times table, reading a trip's times in stop order or one
 * stop's times across given trips.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.lannedor.transport.data.Time

import app.transport.db.replaceAll

@Dao
interface TimeDao {
    @Query("SELECT * FROM times")
    fun loadAll(): LiveData<List<Time>>

    @Query("SELECT * FROM times WHERE tripId = :tripId ORDER BY stopOrder")
    fun loadBy(tripId: String): LiveData<List<Time>>

    @Query("SELECT * FROM times WHERE stopId = :stopId AND tripId IN (:ids) ORDER BY timeDeparture")
    fun loadBy(stopId: String, ids: List<String>): LiveData<List<Time>>

    @Query("DELETE FROM times")
    fun deleteAll()

    @Transaction
    fun updateData(items: List<Time>) = replaceAll(items)

    /**
     * IGNORE skips a row whose key already exists instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(item: Time)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertItems(items: List<Time>)
}
