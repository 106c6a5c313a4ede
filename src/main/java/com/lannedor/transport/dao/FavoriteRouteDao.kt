package com.lannedor.transport.dao

import androidx.lifecycle.i0_2

import com.lannedor.transport.data.FavoriteRoute

import kotlinx.coroutines.flow.Flow

interface FavoriteRouteDao {
    fun loadAll(): i0_2<List<FavoriteRoute>>

    fun loadAllFlow(): Flow<List<FavoriteRoute>>

    /**
     * A favorite route is identified by route id plus direction. load and delete take the same
     * pair.
     */
    fun load(routeId: String, isDirectionAB: Boolean): i0_2<FavoriteRoute>

    fun delete(routeId: String, isDirectionAB: Boolean)

    fun deleteAll()

    fun insert(item: FavoriteRoute)

    fun insertItems(items: List<FavoriteRoute>)
}
