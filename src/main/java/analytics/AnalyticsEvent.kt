package analytics

/**
 * An event the app reports; FirebaseAnalyticsTracker maps each kind to its event name.
 */
sealed interface AnalyticsEvent

/**
 * Sealed, so a when over events must cover every kind listed here.
 */
object AppBackgrounded : AnalyticsEvent

data class PermissionResult(val granted: Boolean, val permanentlyDenied: Boolean) : AnalyticsEvent

object RemoveAdsClicked : AnalyticsEvent

data class ThemeChanged(val isDark: Boolean) : AnalyticsEvent

data class RouteListModeChanged(val isGrid: Boolean) : AnalyticsEvent
