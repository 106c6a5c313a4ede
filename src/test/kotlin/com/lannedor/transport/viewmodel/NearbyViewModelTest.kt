package com.lannedor.transport.viewmodel

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.coroutine.LocationSource
import app.departures.DepartureSource
import app.departures.StopRepository2
import app.dispatch.NearbyStopsContent
import app.dispatch.PermissionResultEvent
import com.lannedor.transport.dao.RouteStopDao
import com.lannedor.transport.dao.StopDao
import com.lannedor.transport.data.NearStopDeparture
import com.lannedor.transport.data.RouteStop
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.data.StopRouteRaw
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NearbyViewModelTest {
    private fun stop(id: String, lat: Double, lon: Double) = Stop2(id, "Stop $id").also { it.lat = lat; it.lon = lon }

    // The stops table as the StopDao's bounds query returns it.
    private val stops = listOf(stop("S1", 59.4375, 24.7536), stop("S2", 59.4395, 24.7560), stop("S3", 59.48, 24.85))

    private val stopDao = object : StopDao {
        override fun loadInBoundsFlow(minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): Flow<List<Stop2>> =
            flowOf(stops.filter { it.lat!! in minLat..maxLat && it.lon!! in minLon..maxLon })
        override fun loadAll(): LiveData<List<Stop2>> = throw UnsupportedOperationException()
        override fun loadBy(id: String): LiveData<Stop2> = throw UnsupportedOperationException()
        override fun getAllRouteStops(): List<StopRouteRaw> = emptyList()
        override fun getNamesByIds(ids: List<String>): List<Stop2> = stops.filter { it.id in ids }
        override fun deleteAll() {}
        override fun insertData(items: List<Stop2>?) {}
        override fun insertItems(items: List<Stop2>) {}
    }

    private val routeStopDao = object : RouteStopDao {
        override fun deleteAll() {}
        override fun insertAll(routeStops: List<RouteStop>) {}
        override fun getRoutesForStops(stopIds: List<String>) =
            stopIds.map { RouteStop(it, "r1", "1", "3") }
    }

    private val departures = object : DepartureSource {
        override fun upcomingDeparturesFlow(stopIds: List<String>): Flow<ImmutableMap<String, ImmutableList<NearStopDeparture>>> =
            flowOf(stopIds.associateWith {
                persistentListOf(NearStopDeparture(1, "1", "Alpha - Omega", "3", "a-b", "08:07", 1_700_000_000L))
            }.toImmutableMap())
    }

    @Test
    fun grantedPermissionAndFixListNearbyStopsNearestFirst() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val events = mutableListOf<AnalyticsEvent>()
        val tracker = object : AnalyticsTracker {
            override fun logEvent(event: AnalyticsEvent) { events += event }
            override fun setUserProperty(name: String, value: String) {}
        }
        val vm = NearbyViewModel(LocationSource(app), StopRepository2(stopDao, routeStopDao), departures, tracker, Dispatchers.Unconfined)
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { vm.uiState.collect {} }
        shadowOf(Looper.getMainLooper()).idle()

        vm.onEvent(PermissionResultEvent(true))
        shadowOf(Looper.getMainLooper()).idle()
        // The device sits next to S1; S2 is some 300 m away, S3 about 7 km.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 59.4370; longitude = 24.7530; time = System.currentTimeMillis()
        })
        shadowOf(Looper.getMainLooper()).idle()

        val state = vm.uiState.value
        assertTrue(state.toString(), state is NearbyStopsContent)
        val shown = (state as NearbyStopsContent).nearbyStops
        assertEquals(listOf("S1", "S2"), shown.map { it.id })
        assertEquals("08:07", shown[0].departures.single().departureTime)
        assertTrue(shown[0].distanceMeters < shown[1].distanceMeters)
        scope.cancel()
    }
}
