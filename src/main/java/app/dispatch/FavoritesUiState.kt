package app.dispatch

/**
 * Both lists are nullable and are passed to the pages unchanged.
 */
data class FavoritesUiState(
    val isPaid: Boolean,
    val favoriteStops: jv.b_2?,
    val favoriteRoutes: jv.b_2?
)
