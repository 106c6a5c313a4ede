package analytics

/**
 * Outcome of a sync cycle.
 */
data class SyncFinished(
    val status: String,
    val syncType: String,
    val durationMs: Long,
    val errorReason: String?,
) : AnalyticsEvent
