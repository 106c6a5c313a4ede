/*
 * Translates each domain analytics event into a Firebase event name plus a parameter Bundle and
 * sends it through one FirebaseAnalytics instance obtained at construction. logEvent builds a
 * (name, bundle) pair in a single when over the event type, writes a debug log line, then forwards
 * the pair. setUserProperty likewise logs and then forwards. Booleans are sent as Long 1 or 0, Int
 * values are widened to Long, and nullable fields are left out of the bundle when null rather than
 * stored empty.
 */
package analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import logging.DebugLog

/**
 * Firebase implementation of [AnalyticsTracker].
 *
 * Wraps [FirebaseAnalytics] to send events and user properties to Firebase Analytics.
 *
 * Implementation details:
 * - [logEvent]: Maps domain analytics events to Firebase event names and parameter bundles.
 * - [setUserProperty]: Sets user-scoped attributes.
 *
 * @param context Context used to obtain the Firebase Analytics instance.
 */
class FirebaseAnalyticsTracker(context: Context) : AnalyticsTracker {
    /**
     * Fetched once per tracker; every event and user property goes through this instance.
     */
    private val analytics = FirebaseAnalytics.getInstance(context)

    /**
     * Logs the name=value pair, then hands it to Firebase unchanged.
     */
    override fun setUserProperty(name: String, value: String) {
        DebugLog.log("Analytics property: $name=$value")
        analytics.setUserProperty(name, value)
    }

    override fun logEvent(event: AnalyticsEvent) {
        // The when is used as a value with no else branch, so the compiler requires a branch for
        // every AnalyticsEvent subtype; a new event type needs its mapping here before the code
        // compiles.
        val (firebaseEventName, bundle) = when (event) {
            is ScreenView -> {
                val bundle = Bundle()
                bundle.putString("screen_name", event.screenName)
                // Null counts are skipped rather than stored, so favoriteStopsCount 3 with
                // favoriteRoutesCount null yields only favorite_stops_count = 3L.
                event.favoriteStopsCount?.let { bundle.putLong("favorite_stops_count", it.toLong()) }
                event.favoriteRoutesCount?.let { bundle.putLong("favorite_routes_count", it.toLong()) }
                "screen_entered" to bundle
            }

            is ScreenLeave -> {
                val bundle = Bundle()
                bundle.putString("screen_name", event.screenName)
                // Optional strings such as nextScreen and errorReason are put only when non-null,
                // so the key is absent instead of holding null.
                if (event.nextScreen != null) bundle.putString("next_screen", event.nextScreen)
                bundle.putString("leave_reason", event.leaveReason)
                bundle.putLong("duration_ms", event.durationMs)
                "screen_leave" to bundle
            }

            is AppBackgrounded -> {
                "app_backgrounded" to Bundle()
            }

            is PermissionResult -> {
                val bundle = Bundle()
                // Booleans become Long flags: granted true and permanentlyDenied false give
                // granted = 1 and permanently_denied = 0.
                bundle.putLong("granted", if (event.granted) 1L else 0L)
                bundle.putLong("permanently_denied", if (event.permanentlyDenied) 1L else 0L)
                "permission_result" to bundle
            }

            is LocationFixResult -> {
                val bundle = Bundle()
                bundle.putString("status", event.status)
                bundle.putString("source", "fused")
                bundle.putLong("duration_ms", event.durationMs)
                if (event.errorReason != null) bundle.putString("error_reason", event.errorReason)
                "location_fix_result" to bundle
            }

            is RouteSelected -> {
                val bundle = Bundle()
                bundle.putString("route_id", event.routeId)
                bundle.putString("route_short_name", event.routeShortName)
                bundle.putString("route_type", event.routeType)
                "route_selected" to bundle
            }

            is StopSelected -> {
                val bundle = Bundle()
                bundle.putString("stop_id", event.stopId)
                bundle.putString("stop_name", event.stopName)
                bundle.putString("source", event.source)
                "stop_selected" to bundle
            }

            is TimetableOpened -> {
                val bundle = Bundle()
                bundle.putString("route_short_name", event.routeShortName)
                bundle.putString("stop_id", event.stopId)
                bundle.putString("source", event.source)
                "timetable_opened" to bundle
            }

            is SyncFinished -> {
                val bundle = Bundle()
                bundle.putString("status", event.status)
                bundle.putString("sync_type", event.syncType)
                bundle.putLong("duration_ms", event.durationMs)
                if (event.errorReason != null) bundle.putString("error_reason", event.errorReason)
                "sync_finished" to bundle
            }

            is RemoveAdsClicked -> {
                "remove_ads_clicked" to Bundle()
            }

            is PurchaseSuccess -> {
                val bundle = Bundle()
                bundle.putString("product_id", event.productId)
                "purchase_success" to bundle
            }

            is PurchaseFailed -> {
                val bundle = Bundle()
                // The Int response code is widened to Long, the numeric type this mapping uses for
                // every number.
                bundle.putLong("response_code", event.responseCode.toLong())
                bundle.putString("debug_message", event.debugMessage)
                "purchase_failed" to bundle
            }

            is ThemeChanged -> {
                val bundle = Bundle()
                bundle.putLong("is_dark", if (event.isDark) 1L else 0L)
                "theme_changed" to bundle
            }

            is RouteListModeChanged -> {
                val bundle = Bundle()
                bundle.putLong("is_grid", if (event.isGrid) 1L else 0L)
                "route_list_mode_changed" to bundle
            }
        }
        // Logged before sending, so the debug output shows the exact name and bundle contents
        // passed to Firebase.
        DebugLog.log("Analytics: $firebaseEventName $bundle")
        analytics.logEvent(firebaseEventName, bundle)
    }
}
