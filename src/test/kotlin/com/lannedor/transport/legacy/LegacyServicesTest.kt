package com.lannedor.transport.legacy

import android.app.IntentService
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.lannedor.transport.data.Route
import com.lannedor.transport.data.Stop
import com.lannedor.transport.data.StopSchedule
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.db.DatabaseHelper
import com.lannedor.transport.event.RouteAllStopScheduleLoadedEvent
import com.lannedor.transport.event.SyncFinishedEvent
import com.lannedor.transport.resetDatabase
import com.lannedor.transport.service.FavoritesMigrationService
import com.lannedor.transport.service.GenerateTimesService
import com.lannedor.transport.service.RouteAllStopScheduleService
import com.lannedor.transport.service.SyncService
import com.lannedor.transport.util.SettingsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

class FinishedEvents {
    val events = mutableListOf<SyncFinishedEvent>()
    @Subscribe fun onSyncFinished(e: SyncFinishedEvent) { events += e }
}

class LoadedEvents {
    val events = mutableListOf<RouteAllStopScheduleLoadedEvent>()
    @Subscribe fun onLoaded(e: RouteAllStopScheduleLoadedEvent) { events += e }
}

/** The ORMLite-era services, each from its own start (an explicit service intent). */
@RunWith(RobolectricTestRunner::class)
class LegacyServicesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun close() {
        resetDatabase()
    }

    /**
     * onHandleIntent runs on the IntentService's own looper, read from its private field; idling
     * that looper makes the work finish before start returns.
     */
    private fun <T : Service> start(cls: Class<T>, intent: Intent = Intent(context, cls)) {
        val service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get()
        val looperField = IntentService::class.java.getDeclaredField("mServiceLooper").apply { isAccessible = true }
        shadowOf(looperField.get(service) as Looper).idle()
    }

    /**
     * OpenHelperManager counts getHelper calls, so each needs a releaseHelper; finally keeps the
     * count right when an assertion in block fails.
     */
    private fun <T> withHelper(block: (DatabaseHelper) -> T): T {
        val helper = OpenHelperManager.getHelper(context, DatabaseHelper::class.java)
        try { return block(helper) } finally { OpenHelperManager.releaseHelper() }
    }

    @Test
    fun syncServiceParsesTheTextAssetsIntoOrmLiteAndPostsFinished() {
        // The default EventBus lives across tests, so the subscriber is removed even when start
        // throws.
        val finished = FinishedEvents().also { EventBus.getDefault().register(it) }
        try {
            start(SyncService::class.java)
        } finally {
            EventBus.getDefault().unregister(finished)
        }
        assertEquals(1, finished.events.size)
        assertTrue(SettingsManager.isSyncDone(context))
        withHelper { h ->
            assertEquals(listOf("Alpha", "Mid", "Omega"), h.stopDao.queryForAll().map { it.name })
            val route = h.routeDao.queryForAll().single()
            assertEquals(listOf("7", "tram", "a-b"), listOf(route.number, route.transportType, route.routeType))
            // times.txt: base departures delta-coded "480,60" (08:00, 09:00); stop i > 0 adds its offset on
            // top of the previous stop's times (+5, then +7).
            val times = h.stopScheduleDao.queryBuilder().orderBy("id", true).query().map { it.stop.id to it.times }
            // S2 is 480+5 and 540+5; S3 is 485+7 and 545+7.
            assertEquals(listOf("S1" to "480,540", "S2" to "485,545", "S3" to "492,552"), times)
        }
    }

    @Test
    fun favoritesMigrationMovesOrmLiteFavouritesIntoRoom() {
        withHelper { h ->
            val stop = Stop("S2").also { h.stopDao.create(it) }
            val route = Route().apply { number = "7"; transportType = "tram"; routeType = "a-b"; isFavorite = true }
            h.routeDao.create(route)
            h.stopScheduleDao.create(StopSchedule().apply { this.stop = stop; this.route = route; weekdays = "1234567"; isFavorite = true })
        }

        start(FavoritesMigrationService::class.java)

        assertTrue(SettingsManager.isFavoritesMigrationDone(context))
        val db = AppDatabase.getDatabase(context).openHelper.readableDatabase
        // Every column is read with getString, so a Boolean column comes back as "1" or "0".
        fun rows(sql: String) = runBlocking(Dispatchers.IO) {
            db.query(sql).use { c -> buildList { while (c.moveToNext()) add((0 until c.columnCount).map { c.getString(it) }) } }
        }
        // The Room id is built from the legacy route's type and number: tram and 7 give
        // riga_tram_7.
        assertEquals(listOf(listOf("riga_tram_7", "1")), rows("SELECT routeId, isDirectionAB FROM route_favorites"))
        assertEquals(listOf(listOf("riga_tram_7", "S2", "1")), rows("SELECT routeId, stopId, isDirectionAB FROM stop_favorites"))
    }

    @Test
    fun routeAllStopScheduleServicePostsTheLoadedEventForARoute() {
        start(SyncService::class.java)
        // The route comes from the sync just run, so the schedule service has stops S1 to S3 to
        // load.
        val route = withHelper { h -> h.routeDao.queryForAll().single() }
        val loaded = LoadedEvents().also { EventBus.getDefault().register(it) }
        try {
            start(RouteAllStopScheduleService::class.java, Intent(context, RouteAllStopScheduleService::class.java)
                .putExtra("route", route).putExtra("weekdays", "1234567").putExtra("timetable_index", 1))
        } finally {
            EventBus.getDefault().unregister(loaded)
        }
        val event = loaded.events.single()
        assertEquals(1, event.timeTableIndex)
        assertEquals(listOf("S1", "S2", "S3"), event.stopSchedulesList.map { it.stop.id })
    }

    @Test
    fun generateTimesServiceLogsItsGaps() {
        // input1: 08:00 (absolute), +15, +45 (total 540); input2: 10:00 less input1's total = 60, then +30.
        val tree = Timber.DebugTree().also { Timber.plant(it) }
        try {
            start(GenerateTimesService::class.java)
        } finally {
            Timber.uproot(tree)
        }
        // 10:00 is 600 minutes, and 600 - 540 = 60.
        assertTrue(ShadowLog.getLogs().any { it.msg == "@@480,15,45,60,30" })
    }
}
