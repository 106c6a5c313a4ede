/*
 * Tests the nearby screen's data path with a real Room database and a fixed clock. NearbyViewModel
 * combines LocationSource, StopRepository2 and a DepartureRepository built from StopTimesChecker
 * and the DAOs. The first test grants location, feeds a GPS fix and expects the nearby stops,
 * nearest first, each with its next departures read from stop_times. The second test calls the
 * repository directly with only time packs stored. It checks the service-day rule that hours
 * before four belong to the previous day.
 */
package com.lannedor.transport.viewmodel

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.coroutine.LocationSource
import app.departures.DepartureRepository
import app.departures.StopRepository2
import app.dispatch.NearbyStopsContent
import app.dispatch.NearbyUiState
import app.dispatch.PermissionResultEvent
import app.schedule.StopTimesChecker
import com.lannedor.transport.data.Calendar
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.RouteStop
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.data.StopTime
import com.lannedor.transport.data.TimePack
import com.lannedor.transport.data.Trip
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.db.calendarDao
import com.lannedor.transport.db.routeDao
import com.lannedor.transport.db.routeStopDao
import com.lannedor.transport.db.stopDao
import com.lannedor.transport.db.stopTimeDao
import com.lannedor.transport.db.timePackDao
import com.lannedor.transport.db.tripDao
import com.lannedor.transport.io
import com.lannedor.transport.resetDatabase
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NearbyViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The test uses the app's shared database, which close() resets after each test.
     */
    private val db = AppDatabase.getDatabase(app)

    @After
    fun close() {
        resetDatabase()
    }

    /**
     * Coordinates are set after construction because only an id and a name are passed to the
     * constructor.
     */
    private fun stop(id: String, lat: Double, lon: Double) = Stop2(id, "Stop $id").also { it.lat = lat; it.lon = lon }

    /**
     * The clock is fixed in the system zone, so the LocalDateTime text is the wall-clock time the
     * repository sees.
     */
    private fun clockAt(time: String) =
        Clock.fixed(LocalDateTime.parse(time).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault())

    private fun repository(clock: Clock) = DepartureRepository(
        StopTimesChecker(app), db.tripDao, db.calendarDao, db.stopDao, db.stopTimeDao, clock,
    )

    // The tables as the bundled import leaves them: stops, a route with its route_stops, weekday and
    // weekend calendars, trips ending at S9.
    private fun insertTimetable() = io {
        // S1 and S2 lie near the test fix, while S3 and S9 are kilometres away.
        db.stopDao.insertItems(listOf(stop("S1", 59.4375, 24.7536), stop("S2", 59.4395, 24.7560),
            stop("S3", 59.48, 24.85), Stop2("S9", "Far End").also { it.lat = 59.50; it.lon = 24.90 }))
        db.routeDao.insertItems(listOf(Route2("r1", "1", "Centre - Far End", "3", "")))
        db.routeStopDao.insertAll(listOf("S1", "S2", "S3", "S9").map { RouteStop(it, "r1", "1", "3") })
        // WD's flags are set for the first five days and WE's for the last two.
        db.calendarDao.insertItems(listOf(
            Calendar("WD", true, true, true, true, true, false, false, 1704067200000, 4102444800000),
            Calendar("WE", false, false, false, false, false, true, true, 1704067200000, 4102444800000),
        ))
        // All three trips head to S9, so their departures show Far End as the route name.
        db.tripDao.insertItems(listOf(
            Trip(1, "r1", "WD", "r1-WD", "a-b", "S9"), Trip(2, "r1", "WD", "r1-WD", "a-b", "S9"),
            Trip(3, "r1", "WE", "r1-WE", "a-b", "S9"),
        ))
    }

    @Test
    fun grantedPermissionAndFixListNearbyStopsNearestFirst() {
        insertTimetable()
        // stop_times as StopTimePopulateWorker fills them: trip 1 leaves S1 at 8:05, trip 2 left at 7:30,
        // trip 3 runs at weekends only.
        io {
            // Times are seconds after midnight. For example, 8 * 3600 + 5 * 60 = 29100 is 8:05.
            db.stopTimeDao.insertAll(listOf(
                StopTime(1, "S1", 0, 8 * 3600 + 5 * 60), StopTime(1, "S2", 1, 8 * 3600 + 10 * 60), StopTime(1, "S9", 2, 8 * 3600 + 20 * 60),
                StopTime(2, "S1", 0, 7 * 3600 + 30 * 60), StopTime(2, "S9", 1, 7 * 3600 + 45 * 60),
                StopTime(3, "S1", 0, 8 * 3600 + 7 * 60), StopTime(3, "S9", 1, 8 * 3600 + 20 * 60),
            ))
        }
        // Marks stop_times as filled, so departures are read from them and not from the time
        // packs.
        app.getSharedPreferences("PREF_TRANSPORT", 0).edit().putBoolean("stop_times_populated", true).commit()

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // A GPS provider must be enabled for the simulated fix to reach LocationSource.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val events = mutableListOf<AnalyticsEvent>()
        val tracker = object : AnalyticsTracker {
            override fun logEvent(event: AnalyticsEvent) { events += event }
            override fun setUserProperty(name: String, value: String) {}
        }
        // A Wednesday, 08:00.
        val vm = NearbyViewModel(LocationSource(app), StopRepository2(db.stopDao, db.routeStopDao),
            repository(clockAt("2025-01-15T08:00")), tracker, Dispatchers.IO)
        // A collector stays active for the whole test so that uiState keeps producing values.
        // Idling the looper runs it.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { vm.uiState.collect {} }
        shadowOf(Looper.getMainLooper()).idle()

        // Feeds the granted-permission result into the view model, as the screen would.
        vm.onEvent(PermissionResultEvent(true))
        shadowOf(Looper.getMainLooper()).idle()
        // Granted, no fix yet: loading, not the empty state.
        assertEquals(NearbyUiState.Loading, vm.uiState.value)
        // The device sits next to S1; S2 is some 300 m away, S3 about 7 km.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // From here S1 is about 65 m away, S2 about 330 m and S3 about 7 km.
            latitude = 59.4370; longitude = 24.7530; time = System.currentTimeMillis()
        })
        // The stops and departures are read on the IO dispatcher; wait for them.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vm.uiState.value is NearbyStopsContent) return@repeat
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val state = vm.uiState.value
        assertTrue(state.toString(), state is NearbyStopsContent)
        val shown = (state as NearbyStopsContent).nearbyStops
        // Only S1 and S2 are listed, nearest first; the farther stops are left out.
        assertEquals(listOf("S1", "S2"), shown.map { it.id })
        // At 08:00 on a Wednesday, trip 2's 7:30 has passed and trip 3 runs only at weekends. That
        // leaves trip 1 at 8:05, 29100 s, headed for Far End.
        assertEquals(listOf("8:05" to "Far End"), shown[0].departures.map { it.departureTime to it.routeName })
        // S2 is served only by trip 1, at 8:10.
        assertEquals(listOf("8:10"), shown[1].departures.map { it.departureTime })
        assertTrue(shown[0].distanceMeters < shown[1].distanceMeters)
        scope.cancel()
    }

    @Test
    fun beforeFourTheServiceDayIsTheDayBefore() {
        // Without the stop_times_populated flag, the repository falls back to the time packs.
        insertTimetable()
        // No stop_times yet: the time packs are read. Friday's weekday trip 1 leaves S1 at 26:40, i.e.
        // Saturday 02:40; weekend trip 3 at 2:45 belongs to Saturday's service day, which starts at 04:00.
        io {
            // Pack times are strings that can exceed 24:00. 26:40 is 02:40 on the next calendar
            // day.
            db.timePackDao.insertItems(listOf(
                TimePack(1, mutableListOf("S1", "S9"), null, mutableListOf("26:40", "26:50")),
                TimePack(3, mutableListOf("S1", "S9"), null, mutableListOf("2:45", "2:55")),
            ))
        }
        // Saturday, 02:30.
        val repo = repository(clockAt("2025-01-18T02:30"))
        // The repository is called directly, and only its first emission is used.
        val departures = io { repo.upcomingDeparturesFlow(listOf("S1")).first() }
        // single() holds because at 02:30 on Saturday the service day is still Friday, which runs
        // WD and not WE. Trip 3's 2:45 is therefore left out.
        val s1 = departures.getValue("S1").single()
        assertEquals(listOf("26:40", "Far End"), listOf(s1.departureTime, s1.routeName))
        // 26:40 on Friday's service day resolves to Saturday 02:40, given as epoch seconds in the
        // system zone.
        assertEquals(LocalDateTime.parse("2025-01-18T02:40").atZone(ZoneId.systemDefault()).toEpochSecond(), s1.departureEpochSec)
    }
}
