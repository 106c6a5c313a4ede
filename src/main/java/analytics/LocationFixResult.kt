package analytics

/**
 * Outcome of a single location retrieval.
 */
data class LocationFixResult(
    val status: String,
    val source: String = "fused",
    val durationMs: Long,
    val errorReason: String?,
) : AnalyticsEvent
