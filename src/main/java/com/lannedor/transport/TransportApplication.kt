/*
 * Handles application startup for the transport app and provides static helpers for analytics and
 * background sync. onCreate reads flags from the "PREF_TRANSPORT" preferences into shared UI state
 * for theme, grid mode and ads. It then opens the database and sets up logging, Firebase Analytics
 * and a one-time messaging topic subscription. Finally it publishes instance and may queue the
 * stop-time population job. The companion helpers depend on that order: trackScreen returns
 * silently until instance is set, and trackEvent does nothing until analytics is set.
 */
package com.lannedor.transport

import analytics.ScreenTracker

import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.di.ForegroundLifecycleObserver
import app.di.InjectingApplication
import app.di.LogTree
import app.transport.theme.ThemeState

import billing2.SubscriptionStateHolder

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.service.StopTimePopulateWorker
import com.lannedor.transport.service.SyncWorker
import com.lannedor.transport.tallin.R

import java.util.Collections

import javax.inject.Inject
import javax.inject.Provider

import logging.LogTreeRegistry

import sync.SyncPolicy

import ui.stoplist.NetworkStateHolder

import com.lannedor.transport.util.SettingsManager

open class TransportApplication : InjectingApplication() {
    /**
     * Both are injected as untyped providers, and trackScreen casts what screenTrackerProvider
     * yields to ScreenTracker, so a binding of another type fails there at runtime.
     */
    @Inject lateinit var trackerProvider: Provider<*>
    @Inject lateinit var screenTrackerProvider: Provider<*>

    /**
     * Only onCreate sets this, to true, from the "no_ads" flag, and nothing here sets it back to
     * false.
     */
    var adsDisabled = false

    /** The paid ("remove ads") state, as NavigationUtil reads it. */
    val isPaid: Boolean get() = SubscriptionStateHolder.adsDisabled.value

    final override fun onCreate() {
        super.onCreate()

        val prefs = applicationContext.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE)
        val isDark = prefs.getBoolean("dark_theme", false)
        ThemeState.darkTheme.value = isDark

        // The same stored flag feeds ThemeState above. Dark maps to MODE_NIGHT_YES and anything
        // else to MODE_NIGHT_NO.
        val mode = if (isDark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        AppCompatDelegate.setDefaultNightMode(mode)

        // The list layout flag is read from the same preferences file, and an absent key means the
        // list is not shown as a grid.
        val isListGrid = applicationContext.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getBoolean("is_transport_list_is_grid", false)
        NetworkStateHolder.isGridMode.value = isListGrid

        LogTreeRegistry.plant(LogTree(0))
        AppDatabase.getDatabase(applicationContext)

        // Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this)

        // The observer is given this application and registered on the process-wide lifecycle, so
        // it sees foreground and background changes for the whole app rather than for one
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ForegroundLifecycleObserver(this))

        try {
            // The "fcm_subscribed" flag makes the topic subscription run once per install. The
            // flag is written only after subscribeToTopic returns without throwing, and any
            // exception is logged so startup carries on.
            if (!applicationContext.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getBoolean("fcm_subscribed", false)) {
                FirebaseApp.initializeApp(applicationContext)
                FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.firebase_topic))
                applicationContext.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putBoolean("fcm_subscribed", true).apply()
            }
        } catch (e: Exception) {
            LogTreeRegistry.logError(e)
        }
        // The stored purchase flag is copied into both adsDisabled and SubscriptionStateHolder,
        // which is what isPaid reads.
        if (getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getBoolean("no_ads", false)) {
            adsDisabled = true
            SubscriptionStateHolder.adsDisabled.value = true
        }

        val hasTablet = resources.getBoolean(R.bool.tablet)

        // instance is published only after the steps above, so a trackScreen call made during them
        // returns without tracking.
        instance = this

        // The population job is queued only while the synced version is positive and
        // "stop_times_populated" is unset. It is keyed by the name "stop_times_populate".
        if (SettingsManager.getSyncedVersion(this) > 0 && !getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getBoolean("stop_times_populated", false)) {
            getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putBoolean("stop_times_populated", false).apply()
            val workManager = WorkManager.getInstance(this)
            val request = OneTimeWorkRequest.Builder(StopTimePopulateWorker::class.java).build()
            // KEEP leaves an already queued or running job of that name in place and drops this
            // request, so repeated launches do not stack population jobs.
            workManager.beginUniqueWork("stop_times_populate", ExistingWorkPolicy.KEEP, Collections.singletonList(request)).enqueue()
        }
    }

    companion object {
        @JvmStatic
        var instance: TransportApplication? = null

        @JvmField
        var analytics: FirebaseAnalytics? = null

        /**
         * Maps route or class names to analytics screen names, and a name not listed here is
         * reported through unknownAnalyticsKey and sends no screen event.
         */
        val screenNames = hashMapOf(
            "be.v" to "stop_list",
            "be.t" to "stop_detail",
            "route_schedule" to "route_schedule"
        )

        @JvmStatic
        fun trackScreen(routeName: String) {
            val app = instance ?: return
            val screenName = screenNames[routeName]
            if (screenName == null) {
                LogTreeRegistry.root.unknownAnalyticsKey(routeName)
                return
            }
            (app.screenTrackerProvider.get() as ScreenTracker).trackScreen(screenName, null)
        }

        /** The View UI's fragments report their screen through trackScreen. */
        fun trackAnalytics(screen: String) = trackScreen(screen)

        @JvmStatic
        fun trackEvent(value: String, adsDisplayed: String) {
            // Sends the event named value with one bundle entry, "event", mapped to adsDisplayed.
            if (analytics == null) return
            val bundle = bundleOf("event" to adsDisplayed)
            analytics!!.logEvent(value, bundle)
        }

        @JvmStatic
        fun scheduleSync(context: Context) {
            if (SyncPolicy.shouldSkipSync(context)) return
            val constraintsBuilder = Constraints.Builder()
            // The sync worker waits until some network connection is available.
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
            val constraints = constraintsBuilder.build()
            val req = OneTimeWorkRequest.Builder(SyncWorker::class.java).setConstraints(constraints).addTag("sync").build()
            val workManager = WorkManager.getInstance(context)
            val requests = Collections.singletonList(req)
            if (requests.isEmpty()) {
                throw IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.")
            }
            // APPEND_OR_REPLACE chains this run after an existing "sync" job, or starts a new
            // chain when the existing one has failed or been cancelled.
            workManager.beginUniqueWork("sync", ExistingWorkPolicy.APPEND_OR_REPLACE, requests).enqueue()
        }
    }
}
