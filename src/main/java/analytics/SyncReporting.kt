package analytics

import android.content.Context
import logging.LogTreeRegistry

/** Reports a finished sync as [SyncFinished]; a failure to track is logged (LogTree.syncFailed), not thrown. */
fun Context.logSyncResult(durationMs: Long, status: String, syncType: String, errorReason: String?) {
    // A new tracker is created on every call.
    try {
        FirebaseAnalyticsTracker(this).logEvent(SyncFinished(status, syncType, durationMs, errorReason))
    } catch (e: RuntimeException) {
        // Only RuntimeException is caught; Errors still propagate.
        LogTreeRegistry.root.syncFailed(e)
    }
}

/** The error_reason of a failed sync: the exception's class and message. */
val Throwable.errorDetail: String
    get() = javaClass.simpleName + (message?.let { ": $it" } ?: "")
