package com.lannedor.transport.dao

import androidx.lifecycle.i0_2

import com.lannedor.transport.data.Route2

import kotlinx.coroutines.flow.Flow

interface RouteDao {
    fun loadAll(): i0_2<List<Route2>>

    fun loadByType(routeType: String): i0_2<List<Route2>>

    /**
     * This is the Flow form of loadByType.
     */
    fun loadByTypeFlow(routeType: String): Flow<List<Route2>>

    fun loadAllOrderedFlow(): Flow<List<Route2>>

    fun deleteAll()

    /**
     * Unlike insertItems, this accepts a null list.
     */
    fun insertData(items: List<Route2>?)

    fun insertItems(items: List<Route2>)
}
