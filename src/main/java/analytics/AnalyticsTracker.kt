package analytics

/**
 * Sends the app's analytics events and user properties.
 */
interface AnalyticsTracker {
    /**
     * Callers holding a null tracker log nothing.
     */
    fun logEvent(event: AnalyticsEvent)

    fun setUserProperty(name: String, value: String)
}
