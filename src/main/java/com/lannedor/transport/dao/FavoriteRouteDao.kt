/*
 * Provides Room data access for favourite routes, each keyed by route id and direction flag. The
 * list queries join each favourite to its route row and add the favourite's isDirectionAB column.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.lannedor.transport.data.FavoriteRoute
import com.lannedor.transport.data.FavoriteRouteFull

import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteRouteDao {
    /**
     * INNER JOIN drops favourites whose route id has no row in routes.
     */
    @Query("SELECT routes.*, isDirectionAB FROM route_favorites INNER JOIN routes ON routes.id = route_favorites.routeId")
    fun loadAll(): LiveData<List<FavoriteRouteFull>>

    @Query("SELECT routes.*, isDirectionAB FROM route_favorites INNER JOIN routes ON routes.id = route_favorites.routeId")
    fun loadAllFlow(): Flow<List<FavoriteRouteFull>>

    /**
     * A route saved in both directions is stored as two rows, so load and delete must match the
     * direction flag as well as the route id.
     */
    @Query("SELECT * FROM route_favorites WHERE routeId =:routeId AND isDirectionAB =:isDirectionAB")
    fun load(routeId: String, isDirectionAB: Boolean): LiveData<FavoriteRoute>

    @Query("DELETE FROM route_favorites WHERE routeId =:routeId AND isDirectionAB =:isDirectionAB")
    fun delete(routeId: String, isDirectionAB: Boolean)

    @Query("DELETE FROM route_favorites")
    fun deleteAll()

    /**
     * REPLACE makes an insert overwrite any existing row with the same primary key instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: FavoriteRoute)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItems(items: List<FavoriteRoute>)
}
