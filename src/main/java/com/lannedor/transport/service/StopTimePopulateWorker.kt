package com.lannedor.transport.service

import android.content.Context
import androidx.room.a1_2
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import batch.BatchCompletion
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lannedor.transport.db.AppDatabase
import logging.LogTreeRegistry
import mapping.ChunkSize
import pipeline.BatchPipeline
import sequences.SequenceUtils
import app.ads.LambdaDispatcher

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
        // runAttemptCount starts at 0, so populate runs at most five times (counts 0 to 4) before
        // this gives up.
        if (runAttemptCount >= MAX_ATTEMPTS) {
            LogTreeRegistry.w("@stop_times populate exceeded $MAX_ATTEMPTS attempts, giving up")
            FirebaseCrashlytics.getInstance().recordException(
                IllegalStateException("stop_times populate failed after $MAX_ATTEMPTS attempts")
            )
            return Result.failure()
        }
        val db = AppDatabase.getInstance(applicationContext)
        // Set to false before the rebuild and to true only on success, so a failed or retried run
        // leaves it false.
        a1_2.R(applicationContext, false)
        return runCatching { populateStopTimes(db) }
            .fold(
                onSuccess = {
                    a1_2.R(applicationContext, true)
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
            val deleteAll = db.getStopTimeDao()::deleteAll
            val pipeline = BatchPipeline(
                db.getTimePackDao()::loadBatch,
                deleteAll,
                db.getStopTimeDao()::insertAll,
                db.getTripDao()::updateLastStopId,
                LambdaDispatcher(db, 22),
            )
            // Clearing first lets a retry start from empty instead of stacking rows from a partial
            // earlier run.
            deleteAll()
            var offset = 0
            while (true) {
                // Pages 5000 time packs at a time; offset grows by the rows returned (0, 5000,
                // 10000...) until an empty page ends the loop.
                val batch = pipeline.loadBatch(5000, offset)
                if (batch.isEmpty()) {
                    return
                }
                // Insert the stop times built from this batch of time packs
                for (chunk in SequenceUtils.filterNotNull(SequenceUtils.map(batch.asSequence(), ChunkSize(12)))) {
                    pipeline.insertAll(chunk)
                }
                pipeline.inTransaction(BatchCompletion(7, batch, pipeline))
                offset += batch.size
            }
        }

        private const val MAX_ATTEMPTS = 5
    }
}
