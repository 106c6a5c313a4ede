package analytics

import java.time.Clock

/**
 * Utility class for tracking screen navigation events and dwell time metrics.
 *
 * Wraps tracker-specific screen transition logic, abstracting it from the domain layer.
 * Remembers the current screen and calculates dwell time when transitioning between screens.
 *
 * @property tracker The underlying [AnalyticsTracker] for logging screen events.
 * @property clock Clock providing the current timestamp for dwell time calculation.
 */
class ScreenTracker(
    @JvmField val tracker: AnalyticsTracker,
    @JvmField val clock: Clock,
) {
    /**
     * Null until the first screen is tracked, so the first call emits no leave event.
     */
    @JvmField var currentScreen: String? = null
    /**
     * Only meaningful while currentScreen is non-null; it is reset on every screen change.
     */
    @JvmField var screenEnteredAt: Long = 0L

    /**
     * Tracks screen navigation and logs appropriate screen view events.
     *
     * When transitioning from one screen to another:
     * 1. Calculates dwell time on the previous screen
     * 2. Logs a ScreenLeave event
     * 3. Records the timestamp of entry on the new screen
     * 4. Logs a ScreenView event for the new screen
     *
     * If no navigation occurs (same screen), no events are emitted.
     *
     * @param screenName The name of the screen being entered. Used for dedup and event logging.
     * @param params Optional map of screen-specific parameters (e.g., favorite counts). Can be null. Used to populate ScreenView fields.
     */
    fun trackScreen(screenName: String, params: Map<String, Any>?) {
        // The previous screen and its entry time are captured before any state is overwritten.
        val previousScreen = currentScreen
        val enteredAt = screenEnteredAt

        // If we're on the same screen, don't re-fire
        if (screenName == currentScreen) return

        // Log leave event for the previous screen (if any)
        if (previousScreen != null) {
            // Dwell time in ms, for example entering at 1000 and leaving at 4500 gives 3500.
            val dwellTime = clock.millis() - enteredAt
            // The leave event is logged before the view event, so analytics sees each exit before
            // the next entry.
            tracker.logEvent(
                ScreenLeave(
                    screenName = previousScreen,
                    nextScreen = screenName,
                    leaveReason = "navigation",
                    durationMs = dwellTime,
                ),
            )
        }

        // Update current screen and entry time
        currentScreen = screenName
        // Reads the clock a second time, so the new entry time may be slightly later than the
        // leave timestamp.
        screenEnteredAt = clock.millis()

        // Log the enter event for the new screen
        val screenViewEvent = when {
            // Params are read only for the favorites screen; any other screen ignores them.
            params != null && screenName == "favorites" -> {
                // Any numeric type is accepted; a missing key or a non-numeric value gives a null
                // count.
                val favStopsCount = (params["favorite_stops_count"] as? Number)?.toInt()
                val favRoutesCount = (params["favorite_routes_count"] as? Number)?.toInt()
                ScreenView(
                    screenName = screenName,
                    favoriteStopsCount = favStopsCount,
                    favoriteRoutesCount = favRoutesCount,
                )
            }

            else -> ScreenView(
                screenName = screenName,
                favoriteStopsCount = null,
                favoriteRoutesCount = null,
            )
        }
        // This is emitted exactly once per actual screen change, and never for a repeated name.
        tracker.logEvent(screenViewEvent)
    }
}
