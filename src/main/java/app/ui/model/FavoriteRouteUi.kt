/*
 * Holds a route, a direction flag and a display label for one favorite entry.
 */
package app.ui.model

data class FavoriteRouteUi(
    val route: RouteUi,
    val isDirectionAB: Boolean,
    val displayName: String
)
