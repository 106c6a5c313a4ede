package com.lannedor.transport.service

import analytics.errorDetail
import analytics.logSyncResult
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.events.BundledTimetableImport
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.net.AwsServices
import com.lannedor.transport.tallin.R
import com.lannedor.transport.util.SettingsManager
import logging.LogTreeRegistry
import java.io.IOException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import sync.SyncProgressState
import sync.SyncStateHolder

/** Worker to load routes from remote server storage - AWS S3 */
class SyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /** Downloads all tables from AWS S3 and stores into local DB */
    private fun doSyncRemote() {
        // instantiate AWS Retrofit
        val awsRetrofit = createAwsRetrofit() ?: throw Exception("Can't init network connection")
        // Progress runs 5, 11, 31, 45, 65, 74, 90, 95, 98 and 100 across the steps, always rising.
        // A new step must take a value between its neighbours so the bar never goes backwards.
        sendProgress(5)

        // download and store all routes
        doSyncRoutesRemote(awsRetrofit)
        sendProgress(11)

        // download and store calendar
        doSyncCalendarRemote(awsRetrofit)
        sendProgress(31)

        // download and store all trips
        doSyncTripsRemote(awsRetrofit)
        sendProgress(45)

        // download and store all stops and times
        doSyncStopsAndTimesRemote(awsRetrofit)
        sendProgress(95)

        // "denormalize" route_stops table
        val appDataBase = getDatabase()
        BundledTimetableImport.rebuildRouteStops(appDataBase)
        sendProgress(98)
    }

    private fun setSyncDone() {
        // Falls back to 0 when remote_version was never stored, and that 0 is then written as
        // synced_version.
        val newVersion = applicationContext.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getInt("remote_version", 0)
        val currentVersion = SettingsManager.getSyncedVersion(applicationContext)
        // Reached only after the transaction has committed, so synced_version never moves forward
        // for a sync that failed.
        applicationContext.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit()
            .putInt("synced_version", newVersion)
            .apply()
        TransportApplication.trackEvent("SYNC", "EVENT_REMOTE_${currentVersion}_$newVersion")
    }

    /** Downloads and stores all routes */
    private fun doSyncRoutesRemote(awsRetrofit: AwsServices) {
        // execute() blocks, which is fine on the Worker's background thread. body() is null for a
        // non-2xx response, and that null goes to insertData unchanged.
        val route2List = awsRetrofit.getS3RoutesJson(getString(R.string.city)).execute().body()
        getDatabase().getRouteDao().insertData(route2List)
    }

    private fun doSyncCalendarRemote(awsRetrofit: AwsServices) {
        val calendarList = awsRetrofit.getS3CalendarJson(getString(R.string.city)).execute().body()
        getDatabase().getCalendarDao().insertData(calendarList)
    }

    /** Downloads and stores all stops and times */
    private fun doSyncStopsAndTimesRemote(awsRetrofit: AwsServices) {
        // download and store all stops
        val stops2List = awsRetrofit.getS3StopsJson(getString(R.string.city)).execute().body()
        // Maps stop id to name, so the time packs below can be filled without querying the stops
        // table.
        val stop2Map = stops2List?.associate { stop2 -> Pair(stop2.id, stop2.name) }
        getDatabase().getStopDao().insertData(stops2List)
        sendProgress(65)

        // download and store all stop times as TimePack objects
        val timePackList = awsRetrofit.getS3StopTimesJson(getString(R.string.city))
            .execute().body()
        sendProgress(74)

        // populate converted stop names (of the same size as id's)
        for (timePack in timePackList!!) {
            // getValue throws if a time pack names a stop id missing from the stops file, which
            // aborts and rolls back the whole sync. The names keep the same order and size as the
            // ids.
            val convertedStops = timePack.stops.map { stop ->
                stop2Map?.getValue(stop)!!
            }
            timePack.stopNames = convertedStops.toMutableList()
        }
        sendProgress(90)

        // store time packs
        getDatabase().getTimePackDao().insertData(timePackList)
    }

    /** Downloads and stores all trips */
    private fun doSyncTripsRemote(awsRetrofit: AwsServices) {
        val tripsList = awsRetrofit.getS3TripsJson(getString(R.string.city)).execute().body()
        getDatabase().getTripDao().insertData(tripsList)
    }

    /**
     * Retrofit requires the base URL to end with '/', otherwise build() throws.
     */
    private fun createAwsRetrofit(): AwsServices? = Retrofit.Builder()
        .baseUrl(SettingsManager.getTimetableHost(applicationContext))
        .addConverterFactory(MoshiConverterFactory.create())
        .build()
        .create(AwsServices::class.java)

    override fun doWork(): Result {
        val workerStartTime = System.currentTimeMillis()
        LogTreeRegistry.i("@sync start worker")
        SyncStateHolder.start()
        try {
            // perform the sync in a transaction
            getDatabase().runInTransaction {
                doSyncRemote()
            }
            setSyncDone()
            applicationContext.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putBoolean("stop_times_populated", false).apply()

            // Schedule separate worker to perform stop time population
            WorkManager.getInstance(applicationContext)
                .enqueueUniqueWork("stop_times_populate", ExistingWorkPolicy.KEEP, listOf(OneTimeWorkRequestBuilder<StopTimePopulateWorker>().build()))

            showNotification()
        } catch (ex: Exception) {
            LogTreeRegistry.logError(ex)
            return handleSyncError(ex, workerStartTime)
        }
        // Only a successful run reaches 100. A failed run leaves the last milestone it hit.
        sendProgress(100)
        // As in SyncService2, no follow-up runBlocking { SyncStateHolder.sync() } runs here:
        // SyncStateHolder has no sync().

        val elapsedTime = System.currentTimeMillis() - workerStartTime
        applicationContext.logSyncResult(elapsedTime, "success", "remote", null)
        LogTreeRegistry.i("@sync ALL SYNCED $elapsedTime mSec")
        return Result.success()
    }

    private fun handleSyncError(ex: Exception, workerStartTime: Long): Result {
        if (ex is IOException) {
            LogTreeRegistry.i("@sync retry attempt $runAttemptCount, reason: ${ex.errorDetail}")
            return Result.retry()
        }
        SyncStateHolder.state.value = SyncStateHolder.state.value.copy(isSyncing = false)
        val elapsedTime = System.currentTimeMillis() - workerStartTime
        applicationContext.logSyncResult(elapsedTime, "failure", "remote", ex.errorDetail)
        LogTreeRegistry.i("@sync failed after $elapsedTime mSec, reason: ${ex.errorDetail}")
        return Result.failure()
    }

    /**
     * Showing notification about the existence of new schedule
     */
    private fun showNotification() {
        AppFirebaseMessagingService.showNotification(
            applicationContext,
            getString(R.string.notification_title),
            getString(R.string.notification_text)
        )
    }

    private fun sendProgress(value: Int) {
        // keep the running flag, replace only the progress
        val isRunning = SyncStateHolder.state.value.isSyncing
        SyncStateHolder.state.value = SyncProgressState(isRunning, value)
    }

    private fun getString(resId: Int): String {
        return applicationContext.getString(resId)
    }

    private fun getDatabase(): AppDatabase {
        return AppDatabase.getDatabase(applicationContext)
    }
}
