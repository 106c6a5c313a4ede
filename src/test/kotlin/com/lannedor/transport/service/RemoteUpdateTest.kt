/*
 * Runs the remote update path against a real local HTTP server that TimetableHost fills from the
 * bundled assets as version 2. Before each test the server starts on a free port, its address and
 * a synced version of 1 go into the PREF_TRANSPORT preferences, and WorkManager is set up with a
 * synchronous executor. The tests drive SyncWorker, CheckVersionService, the messaging service and
 * the background observer. They check the Room tables, the stored versions, the notifications and
 * the unique work names.
 */
package com.lannedor.transport.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.ForegroundLifecycleObserver
import com.google.firebase.messaging.FirebaseMessagingService
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.data.Route2
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.db.routeDao
import com.lannedor.transport.db.routeStopDao
import com.lannedor.transport.io
import com.lannedor.transport.resetDatabase
import com.lannedor.transport.tallin.R
import com.lannedor.transport.util.SettingsManager
import com.sun.net.httpserver.HttpServer
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sync.SyncStateHolder
import timetablehost.TimetableHost

/** Remote update against the local timetable host (stubs/timetablehost) serving the bundled timetable, version 2. */
@RunWith(RobolectricTestRunner::class)
class RemoteUpdateTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private val prefs = context.getSharedPreferences("PREF_TRANSPORT", 0)
    private lateinit var host: HttpServer
    private lateinit var root: Path

    @Before
    fun startHost() {
        root = Files.createTempDirectory("timetable-host")
        // Lays the assets out under a folder named after the city string, as version 2. The first
        // test deletes a file from that folder.
        TimetableHost.layout({ context.assets.open(it) }, root, context.getString(R.string.city), 2)
        // Port 0 lets the system pick a free port, which is read back through host.address.port.
        host = TimetableHost.serve(root, 0)
        // The one place the app reads the host's address from (SettingsManager.getTimetableHost).
        prefs.edit().putString("s3_url", "http://127.0.0.1:${host.address.port}/").putInt("synced_version", 1).commit()
        // With SynchronousExecutor, WorkManager's own bookkeeping finishes inline, so work queries
        // made right afterwards see the enqueued work.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun stop() {
        host.stop(0)
        resetDatabase()
    }

    @Test
    fun syncWorkerReplacesTheTablesWithTheHostsAndRetriesWhenTheHostIsGone() {
        val db = AppDatabase.getDatabase(context)
        // A stale route that the sync must remove. Only the host's bus routes remain afterwards.
        io { db.routeDao.insertData(listOf(Route2("old", "9", "Gone - Away", "3", "#000000"))) }
        // A remote version of 2 against a synced version of 1 makes an update due.
        prefs.edit().putInt("remote_version", 2).commit()

        val worker = TestListenableWorkerBuilder<SyncWorker>(context).build()
        // doWork is called directly on a built worker, not through WorkManager, so its Result can
        // be asserted.
        assertEquals(ListenableWorker.Result.success(), io { worker.doWork() })

        assertEquals(listOf("b1", "b5", "b7"), io { db.routeDao.loadByTypeFlow("3").first() }.map { it.id })
        assertEquals(listOf("tb3", "tb4"), io { db.routeStopDao.getRoutesForStops(listOf("S3")) }.map { it.routeId })
        assertEquals(2, SettingsManager.getSyncedVersion(context))
        // A successful sync leaves exactly one stop_times_populate unique work.
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("stop_times_populate").get().size)
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        // It also posts exactly one notification.
        assertEquals(1, shadowOf(notificationManager).allNotifications.size)

        // A table missing on the host fails the work for good, and the sync shows as running no more.
        Files.delete(root.resolve(context.getString(R.string.city)).resolve("_gzip/stop_times.json.gz"))
        // The result is failure, not retry: the host is reachable, but the file is absent.
        assertEquals(ListenableWorker.Result.failure(), io { TestListenableWorkerBuilder<SyncWorker>(context).build().doWork() })
        // The shared sync state drops its syncing flag even when the work fails.
        assertEquals(false, SyncStateHolder.state.value.isSyncing)

        // Host stopped: the work retries, the data and the synced version stay.
        host.stop(0)
        // Raising the remote version to 3 makes a fetch due again even though 2 is already synced.
        prefs.edit().putInt("remote_version", 3).commit()
        // With nothing listening on the port, the worker asks to retry.
        assertEquals(ListenableWorker.Result.retry(), io { TestListenableWorkerBuilder<SyncWorker>(context).build().doWork() })
        // A failed fetch changes neither the synced version nor the tables.
        assertEquals(2, SettingsManager.getSyncedVersion(context))
        assertEquals(listOf("b1", "b5", "b7"), io { db.routeDao.loadByTypeFlow("3").first() }.map { it.id })
    }

    @Test
    fun versionCheckStoresTheHostsVersionAndANewerPushSchedulesSync() {
        // onHandleIntent is called directly on the created service, so the version check runs on
        // the test thread. It stores the host's version, 2.
        Robolectric.buildService(CheckVersionService::class.java).create().get().onHandleIntent(Intent())
        assertEquals(2, SettingsManager.getRemoteVersion(context))

        // An older push changes nothing; a newer one stores its version and queues the "sync" work.
        fun push(version: String) = Robolectric.buildService(AppFirebaseMessagingService::class.java,
            Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("version", version)).create().startCommand(0, 1)
        // Version 1 is below the stored 2, so no sync work is queued.
        push("1")
        assertEquals(0, WorkManager.getInstance(context).getWorkInfosForUniqueWork("sync").get().size)
        push("3")
        assertEquals(3, SettingsManager.getRemoteVersion(context))
        // single() also asserts that exactly one sync work exists.
        val sync = WorkManager.getInstance(context).getWorkInfosForUniqueWork("sync").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, sync.state)
    }

    @Test
    fun goingToTheBackgroundWithANewerHostVersionSchedulesSync() {
        // Stores the host's version 2 as the remote version, which is above the synced 1.
        Robolectric.buildService(CheckVersionService::class.java).create().get().onHandleIntent(Intent())
        // The cast needs Robolectric's application to be TransportApplication. Moving to the
        // background with a newer remote version queues one sync work.
        ForegroundLifecycleObserver(context as TransportApplication).onMoveToBackground()
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("sync").get().size)
    }
}
