/*
 * Provides Room data access for the routes table, with reads filtered by route type and ordered by
 * shortNameIndex, returned as LiveData or Flow.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.lannedor.transport.data.Route2

import kotlinx.coroutines.flow.Flow

import app.transport.db.RouteDaoUtils

@Dao
interface RouteDao {
    @Query("SELECT * FROM routes")
    fun loadAll(): LiveData<List<Route2>>

    @Query("SELECT * FROM routes WHERE type = :routeType ORDER BY shortNameIndex")
    fun loadByType(routeType: String): LiveData<List<Route2>>

    @Query("SELECT * FROM routes WHERE type = :routeType ORDER BY shortNameIndex")
    fun loadByTypeFlow(routeType: String): Flow<List<Route2>>

    /**
     * Sorting by type first keeps routes of one type together, each group in shortNameIndex order.
     */
    @Query("SELECT * FROM routes ORDER BY type, shortNameIndex")
    fun loadAllOrderedFlow(): Flow<List<Route2>>

    @Query("DELETE FROM routes")
    fun deleteAll()

    /**
     * Replacement is delegated to RouteDaoUtils.replaceItems, which receives this DAO.
     */
    fun insertData(items: List<Route2>?) = RouteDaoUtils.replaceItems(this, items)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItems(items: List<Route2>)
}
