/*
 * Returns a suspend coroutine block that, when run, calls the callback for the current screen type
 * and then reports a fixed tag for home, favorites, nearby or settings to the tracker. Any other
 * screen gets no callback and no report.
 */
package app.navigation

import analytics.AnalyticsCallbacks
import app.dispatch.FavoritesUiState
import kotlinx.coroutines.CoroutineScope
import routing.Screen
import tabs.Favorites
import tabs.Home
import tabs.Nearby
import tabs.Settings

/**
 * Effect run for the shown [screen]. It fires the matching callback and then reports
 * the screen to [tracker]. For the favorites screen it adds the favorite counts.
 */
internal fun NavigationEffect(
    screen: Screen,
    onFavoritesShown: () -> Unit,
    onNearbyShown: () -> Unit,
    onSettingsShown: () -> Unit,
    favorites: FavoritesUiState,
    tracker: AnalyticsCallbacks,
): suspend CoroutineScope.() -> Unit = {
    val isFavorites = screen is Favorites
    if (isFavorites) onFavoritesShown()
    val isNearby = screen is Nearby
    if (isNearby) onNearbyShown()
    val isSettings = screen is Settings
    if (isSettings) onSettingsShown()
    val tag =
        when {
            screen is Home -> "home"
            isFavorites -> "favorites"
            isNearby -> "nearby"
            isSettings -> "settings"
            else -> null
        }
    if (tag != null) {
        val extra =
            if (tag == "favorites") {
                // A null list counts as 0: for example, null stops and three routes report 0 and
                // 3.
                mapOf(
                    "favorite_stops_count" to (favorites.favoriteStops?.size ?: 0),
                    "favorite_routes_count" to (favorites.favoriteRoutes?.size ?: 0),
                )
            } else {
                null
            }
        tracker.onScreenVisible(tag, extra)
    }
}
