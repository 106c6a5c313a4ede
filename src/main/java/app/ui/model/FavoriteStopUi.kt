/*
 * Identifies a stop by route id, stop id and direction; the route and stop objects are nullable.
 */
package app.ui.model

data class FavoriteStopUi(val routeId: String, val stopId: String, val isDirectionAB: Boolean, val route: RouteUi?, val stop: StopUi?, val displayName: String)
