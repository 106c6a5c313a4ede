// Interim stand-in (not an outside service): src/main/java/com/lannedor/transport/TransportApplication.kt is not in
// the build yet (the app-start job owns it). Only the two companion members that SyncWorker and
// AppFirebaseMessagingService call, with the bodies of the real ones on the real API. Delete this file when the real
// TransportApplication joins the build; it must then have @JvmStatic trackEvent(value, adsDisplayed) and scheduleSync.
package com.lannedor.transport

import android.content.Context
import android.os.Bundle
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.lannedor.transport.service.SyncWorker
import sync.SyncPolicy

class TransportApplication {
    companion object {
        @JvmField
        var analytics: FirebaseAnalytics? = null

        @JvmStatic
        fun trackEvent(value: String, adsDisplayed: String) {
            analytics?.logEvent(value, Bundle().apply { putString("event", adsDisplayed) })
        }

        /** The real scheduleSync with CrashReportScope(7) = Constraints (network connected), ClosePath(…, 2, …) = APPEND. */
        @JvmStatic
        fun scheduleSync(context: Context) {
            if (SyncPolicy.shouldSkipSync(context)) return
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val req = OneTimeWorkRequest.Builder(SyncWorker::class.java).setConstraints(constraints).addTag("sync").build()
            WorkManager.getInstance(context).enqueueUniqueWork("sync", ExistingWorkPolicy.APPEND, req)
        }
    }
}
