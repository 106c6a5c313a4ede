package analytics

/**
 * Analytics callbacks handed to the domain layer.
 *
 * Keeps the domain layer free of direct knowledge of the analytics tracker.
 *
 * @property trackEvent Callback that records an [AnalyticsEvent].
 * @property onScreenVisible Callback for a screen becoming visible, with optional screen parameters.
 */
class AnalyticsCallbacks(
    val trackEvent: (AnalyticsEvent) -> Unit,
    val onScreenVisible: (String, Map<String, Any>?) -> Unit,
)
