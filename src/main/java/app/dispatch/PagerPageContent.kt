/*
 * Chooses the body of a favorites pager page: page 0 lists stops and every other index lists
 * routes, each filling the page.
 */
package app.dispatch

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PagerScope.PagerPageContent(state: FavoritesUiState, page: Int, onStopClick: (Any?) -> Unit, onRouteClick: (Any?) -> Unit) {
    when (page) {
        // Only index 0 means stops; 1, 2 or any other value falls through to routes.
        0 -> {
            // The possibly null stops list is passed on unchanged; FavoriteStopsList decides how
            // null is drawn.
            FavoriteStopsList(state.favoriteStops, onStopClick, Modifier.fillMaxSize())
        }
        else -> {
            FavoriteRoutesList(state.favoriteRoutes, onRouteClick, Modifier.fillMaxSize())
        }
    }
}
