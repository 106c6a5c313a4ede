/*
 * Reads trip and favorite data for a route's stop list directly from the database, creating the
 * trip LiveData for each direction once and keeping it.
 */
package com.lannedor.transport.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lannedor.transport.data.FavoriteRoute
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.TripWithTimePack
import com.lannedor.transport.db.favoriteRouteDao
import com.lannedor.transport.db.tripDao
import app.db.DatabaseProvider

class StopListViewModel : ViewModel() {
    private var tripAB: LiveData<TripWithTimePack>? = null
    private var tripBA: LiveData<TripWithTimePack>? = null

    private fun liveData(ctx: Context, route: Route2, direction: String): LiveData<TripWithTimePack> {
        return DatabaseProvider.getDatabase(ctx)
            .tripDao.loadFirstByRouteDirection(route.id, direction)
    }

    /**
     * Not cached: each call opens a new favorite query for the route and direction.
     */
    fun checkIsFavorite(ctx: Context, route: Route2, isDirectionAB: Boolean): LiveData<FavoriteRoute> {
        return DatabaseProvider.getDatabase(ctx)
            .favoriteRouteDao.load(route.id, isDirectionAB)
    }

    /**
     * Only the first call creates the query, for that call's route; later calls return the same
     * LiveData even when another route is passed.
     */
    fun loadByRouteAB(ctx: Context, route: Route2): LiveData<TripWithTimePack>? {
        if (tripAB == null) {
            tripAB = liveData(ctx, route, "a-b")
        }
        return tripAB
    }

    fun loadByRouteBA(ctx: Context, route: Route2): LiveData<TripWithTimePack>? {
        if (tripBA == null) {
            tripBA = liveData(ctx, route, "b-a")
        }
        return tripBA
    }
}
