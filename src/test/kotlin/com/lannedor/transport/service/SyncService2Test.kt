package com.lannedor.transport.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.lannedor.transport.data.TimePack
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.db.routeDao
import com.lannedor.transport.db.routeStopDao
import com.lannedor.transport.db.stopTimeDao
import com.lannedor.transport.db.tripDao
import com.lannedor.transport.io
import com.lannedor.transport.resetDatabase
import com.lannedor.transport.util.SettingsManager
import kotlinx.coroutines.flow.first
import mapping.PackStopTimes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SyncService2Test {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun close() {
        resetDatabase()
    }

    @Test
    fun firstStartImportsTheBundledTimetableThenPopulatesStopTimes() {
        // With SynchronousExecutor the populate work queued by the import runs to the end before
        // the assertions.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // As HomeActivityCompose.onCreate does: startService(Intent(this, SyncService2::class.java)).
        val service = Robolectric.buildService(SyncService2::class.java, Intent(context, SyncService2::class.java))
            .create().startCommand(0, 1).get()
        // onHandleIntent runs on the IntentService's own looper thread; wait until it is idle.
        val looperField = IntentService::class.java.getDeclaredField("mServiceLooper").apply { isAccessible = true }
        shadowOf(looperField.get(service) as Looper).idle()

        // The bundled timetable counts as version 1.
        assertEquals(1, SettingsManager.getSyncedVersion(context))
        val db = AppDatabase.getDatabase(context)
        assertEquals(listOf("b1", "b5"), io { db.routeDao.loadByTypeFlow("3").first() }.map { it.id })
        // A set, because only which types exist is checked, not their order or count.
        assertEquals(setOf("0", "3", "33", "800"), io { db.routeDao.loadAllOrderedFlow().first() }.map { it.type }.toSet())
        assertEquals(listOf("tb3", "tb4"), io { db.routeStopDao.getRoutesForStops(listOf("S3")) }.map { it.routeId })
        // The import enqueued the populate work, which filled stop_times and set the flag.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("stop_times_populate").get().single()
        assertEquals(WorkInfo.State.SUCCEEDED, work.state)
        assertTrue(context.getSharedPreferences("PREF_TRANSPORT", 0).getBoolean("stop_times_populated", false))
        // 6 * 3600 is 21,600 seconds past midnight, 06:00. The one trip found is trip 1, and its
        // last stop is S9.
        val firstStop = io { db.stopTimeDao.getDeparturesForStopsFlow(listOf("S8"), listOf("WD"), 6 * 3600, 6 * 3600).first() }.single()
        assertEquals(listOf(1, "S9"), listOf(firstStop.tripId, firstStop.lastStopId))
    }

    @Test
    fun packTimesAreHMMInSecondsPastMidnightAndMayPassMidnight() {
        // The names list may be null. "7:5x" has no valid minutes.
        val pack = TimePack(4, mutableListOf("S8", "S9", "S1"), null, mutableListOf("23:58", "24:04", "7:5x"))
        // 23:58 is 23·3600 + 58·60 = 86,280. 24:04 is 86,400 + 240 = 86,640. The bad entry is
        // dropped, not turned into 0.
        assertEquals(listOf(86280, 86640), PackStopTimes.of(pack).map { it.departureSeconds })
        assertNull(PackStopTimes.at(pack, 2))
    }
}
