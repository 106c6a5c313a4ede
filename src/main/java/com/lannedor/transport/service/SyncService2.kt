/*
 * Handles each intent on a background thread by importing the bundled timetables inside one
 * database transaction and recording the new timetable version. It then clears the
 * stop_times_populated flag and queues StopTimePopulateWorker under a unique name, replacing any
 * earlier queued run. Outcome and elapsed time go to analytics. On error, SyncStateHolder is
 * marked as not syncing and keeps its last progress. The service stops itself after either path.
 */
package com.lannedor.transport.service

import analytics.errorDetail
import analytics.logSyncResult
import android.app.IntentService
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.tallin.R
import logging.LogTreeRegistry
import sync.SyncProgressState
import sync.SyncStateHolder
import app.events.BundledTimetableImport
import com.lannedor.transport.util.SettingsManager
import com.lannedor.transport.TransportApplication

class SyncService2 : IntentService(SyncService2::class.java.name) {

    override fun onHandleIntent(intent: Intent?) {
        LogTreeRegistry.i("@11 Start")
        val began = System.currentTimeMillis()
        SyncStateHolder.begin()

        try {
            val db = AppDatabase.getInstance(this)

            // BundledTimetableImport runs as the transaction's Runnable, so an exception from it
            // rolls back the import and the existing rows stay as they were.
            db.runInTransaction(
                BundledTimetableImport(this)
            )
            // This runs only after the import commits, so a failed import leaves synced_version
            // unchanged.
            saveSyncedVersion()
            applicationContext.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putBoolean("stop_times_populated", false).apply()

            // REPLACE cancels any pending or running populate job, so only one rebuild, working
            // from the fresh data, goes on.
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                "stop_times_populate",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(StopTimePopulateWorker::class.java).build()
            )
            val elapsedMs = System.currentTimeMillis() - began
            logSyncResult(elapsedMs, "success", "local", null)
            LogTreeRegistry.i("@sync ALL SYNCED ${elapsedMs} mSec")
            // Sets progress to 100 and copies isSyncing from the current state.
            setSyncProgress(100)
            // No follow-up runBlocking { SyncStateHolder.sync() } runs here: SyncStateHolder has no
            // sync().
        } catch (e: Exception) {
            LogTreeRegistry.e(e)
            logSyncResult(System.currentTimeMillis() - began, "error", "local", e.errorDetail)
            // A new state object is assigned, keeping the last progress value so the reported
            // progress stays where the sync stopped.
            SyncStateHolder.state.value = SyncProgressState(
                isSyncing = false,
                progress = SyncStateHolder.state.value.progress,
            )
        }
        stopSelf()
    }

    private fun saveSyncedVersion() {
        // toInt throws NumberFormatException for a non-numeric resource. onHandleIntent's catch
        // then reports it as a sync error, even though the import has already committed.
        val newVersion = applicationContext.getString(R.string.timetables_version).toInt()
        val oldVersion = SettingsManager.getSyncedVersion(applicationContext)
        applicationContext.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit()
            .putInt("synced_version", newVersion).apply()
        // With an old version of 3 and a new one of 5, the event name is EVENT_LOCAL_3_5.
        TransportApplication.trackEvent("SYNC", "EVENT_LOCAL_${oldVersion}_$newVersion")
    }

    companion object {
        /**
         * Replaces the state object rather than changing it, carrying isSyncing over. For progress
         * 40 while syncing, the new state is isSyncing true with progress 40.
         */
        fun setSyncProgress(progress: Int) {
            SyncStateHolder.state.value =
                SyncProgressState(
                    isSyncing = SyncStateHolder.state.value.isSyncing,
                    progress = progress
                )
        }
    }
}
