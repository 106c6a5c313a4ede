package com.lannedor.transport.dao

import androidx.lifecycle.i0_2

import com.lannedor.transport.data.FavoriteStop

import kotlinx.coroutines.flow.Flow

interface FavoriteStopDao {
    fun loadAll(): i0_2<List<FavoriteStop>>

    fun loadAllFlow(): Flow<List<FavoriteStop>>

    /**
     * A favorite stop is identified by route, stop and direction together. load and delete take
     * the same three values.
     */
    fun load(routeId: String, stopId: String, isDirectionAB: Boolean): i0_2<FavoriteStop>

    fun delete(routeId: String, stopId: String, isDirectionAB: Boolean)

    fun deleteAll()

    fun insert(item: FavoriteStop)

    fun insertItems(items: List<FavoriteStop>)
}
