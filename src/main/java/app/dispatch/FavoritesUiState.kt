/*
 * Favorites state read by PagerPageContent: a paid flag plus nullable immutable stop and route
 * lists.
 */
package app.dispatch

import app.ui.model.FavoriteRouteUi
import app.ui.model.FavoriteStopUi
import kotlinx.collections.immutable.ImmutableList

data class FavoritesUiState(
    val isPaid: Boolean,
    val favoriteStops: ImmutableList<FavoriteStopUi>?,
    val favoriteRoutes: ImmutableList<FavoriteRouteUi>?
)
