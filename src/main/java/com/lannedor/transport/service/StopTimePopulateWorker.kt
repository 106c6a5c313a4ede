/*
 * Runs as a WorkManager job that empties stop_times and refills it from time packs, read 5000 at a
 * time by offset. Each pack is turned into rows by PackStopTimes, and each trip's last stop is
 * then written back to the trips table. The shared-preferences flag stop_times_populated is
 * cleared before a run and set only when the whole rebuild succeeds, so a reader sees true only
 * for a complete table. SyncService2 queues this job after importing timetables.
 */
package com.lannedor.transport.service

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lannedor.transport.db.AppDatabase
import logging.LogTreeRegistry
import mapping.PackStopTimes
import pipeline.BatchPipeline

/**
 * Rebuilds the stop times from the time packs in batches.
 *
 * Failures are recorded to Crashlytics and return [Result.retry]; after [MAX_ATTEMPTS]
 * attempts the work returns [Result.failure].
 */
class StopTimePopulateWorker(
    context: Context,
    params: WorkerParameters,
) : Worker(context, params) {

    override fun doWork(): Result {
        // runAttemptCount is 0 on the first run and rises by one per retry. The rebuild therefore
        // runs on counts 0 through 4, and the start with count 5 gives up.
        if (runAttemptCount >= MAX_ATTEMPTS) {
            LogTreeRegistry.w("@stop_times populate exceeded $MAX_ATTEMPTS attempts, giving up")
            FirebaseCrashlytics.getInstance().recordException(
                IllegalStateException("stop_times populate failed after $MAX_ATTEMPTS attempts")
            )
            return Result.failure()
        }
        val db = AppDatabase.getInstance(applicationContext)
        // The flag is cleared before the rebuild starts, so a crash partway through leaves it
        // false rather than claiming a partly filled table.
        applicationContext.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putBoolean("stop_times_populated", false).apply()
        // runCatching catches any Throwable from the rebuild, turning it into a logged retry
        // instead of a crashed worker.
        return runCatching { populateStopTimes(db) }
            .fold(
                onSuccess = {
                    applicationContext.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putBoolean("stop_times_populated", true).apply()
                    Result.success()
                },
                onFailure = { e ->
                    val msg = "@stop_times populate failed"
                    LogTreeRegistry.e(e, msg)
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Result.retry()
                },
            )
    }

    companion object {
        fun populateStopTimes(db: AppDatabase) {
            // The same function reference is handed to the pipeline and also called directly
            // below.
            val deleteAll = db.getStopTimeDao()::deleteAll
            val pipeline = BatchPipeline(
                db.getTimePackDao()::loadBatch,
                deleteAll,
                db.getStopTimeDao()::insertAll,
                db.getTripDao()::updateLastStopId,
                { body -> db.runInTransaction(Runnable(body)) },
            )
            // The table is cleared once before paging starts, so each batch afterwards only adds
            // rows.
            deleteAll()
            var offset = 0
            while (true) {
                // The offset advances by the number of packs actually loaded. With 12,000 packs
                // the loads start at 0, 5000 and 10000, the last returning 2,000, and the load at
                // 12000 comes back empty and ends the loop.
                val batch = pipeline.loadBatch(5000, offset)
                if (batch.isEmpty()) {
                    return
                }
                // Insert the stop times built from this batch of time packs
                for (chunk in batch.asSequence().map(PackStopTimes::of).filterNotNull()) {
                    pipeline.insertAll(chunk)
                }
                // All last-stop updates for one batch run inside a single transaction. A pack
                // whose stops list is empty is skipped.
                pipeline.inTransaction { for (pack in batch) pack.stops.lastOrNull()?.let { pipeline.updateLastStopId(pack.tripId, it) } }
                offset += batch.size
            }
        }

        private const val MAX_ATTEMPTS = 5
    }
}
