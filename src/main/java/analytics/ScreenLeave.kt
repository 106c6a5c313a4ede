package analytics

/**
 * Screen exit event; ScreenTracker emits it once per navigation, with the dwell time.
 */
data class ScreenLeave(
    /**
     * Name of the screen being left
     */
    val screenName: String,
    /**
     * Name of the screen being entered next, if any
     */
    val nextScreen: String?,
    /**
     * Reason for leaving, e.g. "navigation"
     */
    val leaveReason: String,
    /**
     * Total dwell time in milliseconds on this screen
     */
    val durationMs: Long,
) : AnalyticsEvent
