/*
 * Provides Room data access for favourite stops, each identified by route id, stop id and
 * direction flag and read as FavoriteStopFull through LiveData or Flow.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.lannedor.transport.data.FavoriteStop
import com.lannedor.transport.data.FavoriteStopFull

import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteStopDao {
    @Transaction
    @Query("SELECT * FROM stop_favorites")
    fun loadAll(): LiveData<List<FavoriteStopFull>>

    @Transaction
    @Query("SELECT * FROM stop_favorites")
    fun loadAllFlow(): Flow<List<FavoriteStopFull>>

    @Transaction
    @Query("SELECT * FROM stop_favorites WHERE routeId =:routeId AND stopId =:stopId AND isDirectionAB =:isDirectionAB")
    fun load(routeId: String, stopId: String, isDirectionAB: Boolean): LiveData<FavoriteStopFull>

    /**
     * Only the row matching all three keys is deleted, and the same stop saved for another route
     * or direction stays.
     */
    @Query("DELETE FROM stop_favorites WHERE routeId = :routeId AND stopId = :stopId AND isDirectionAB = :isDirectionAB")
    fun delete(routeId: String, stopId: String, isDirectionAB: Boolean)

    @Query("DELETE FROM stop_favorites")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: FavoriteStop)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItems(items: List<FavoriteStop>)
}
