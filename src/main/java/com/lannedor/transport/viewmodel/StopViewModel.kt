/*
 * Loads stop screen data from AppDatabase as LiveData for a route, a stop and a travel direction.
 * The direction maps to one of two string sets from RouteFilters, which both the calendar and trip
 * queries filter by. Service ids and stop times are cached in the ViewModel after their first
 * load, while trip and favorite lookups query anew on each call.
 */
package com.lannedor.transport.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lannedor.transport.data.RouteFilters
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.db.calendarDao
import com.lannedor.transport.db.favoriteStopDao
import com.lannedor.transport.db.timePackDao
import com.lannedor.transport.db.tripDao

class StopViewModel : ViewModel() {

    private var times: LiveData<*>? = null
    private var serviceIds: LiveData<*>? = null

    fun loadTripById(ctx: Context, tripId: Int): LiveData<*> {
        return AppDatabase.getInstance(ctx).timePackDao.loadByTrip(tripId)
    }

    fun checkIsFavorite(
            ctx: Context,
            route: Route2,
            stop: Stop2,
            isDirectionAB: Boolean
    ): LiveData<*> {
        return AppDatabase.getInstance(ctx).favoriteStopDao.load(route.id, stop.id, isDirectionAB)
    }

    fun loadServiceIdList(ctx: Context, routeId: String, isDirectionAB: Boolean): LiveData<*>? {
        // Loaded once and reused on later calls
        if (serviceIds == null)
            // Later calls return this LiveData even when routeId or direction differ, and the
            // current time stays fixed at the first call.
            serviceIds = AppDatabase
                .getInstance(ctx)
                .calendarDao
                .loadByRouteDirection(
                        routeId,
                        direction(isDirectionAB),
                        System.currentTimeMillis()
                )
        return serviceIds
    }

    fun direction(isDirectionAB: Boolean): List<String> {
        // True picks forwardPairs and false picks reversePairs, copied to a list for the queries.
        val forward: Set<String> = RouteFilters.forwardPairs as Set<String>
        val reverse: Set<String> = RouteFilters.reversePairs as Set<String>
        return (if (isDirectionAB) forward else reverse).toList()
    }

    fun getTimesForStop(
            ctx: Context,
            routeId: String,
            isDirectionAB: Boolean,
            serviceIdList: List<String>,
            stopId: String
    ): LiveData<*>? {
        // Like serviceIds, arguments after the first call are ignored, so times for another stop
        // or service list need a new ViewModel.
        if (times == null) {
            val db = AppDatabase.getInstance(ctx)
            // The patterns match the stop id at the start, middle or end of a bracketed list
            times = db
                    .tripDao
                    .getTimesForStop(
                            routeId,
                            direction(isDirectionAB),
                            serviceIdList,
                            "[$stopId,%",
                            "% $stopId,%",
                            "% $stopId]%"
                    )
        }
        return times
    }
}
