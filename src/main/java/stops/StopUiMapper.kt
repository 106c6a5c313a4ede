/*
 * Turns a favourite-stop row and its related route and stop lists into a FavoriteStopUi, using
 * RouteUiMapper for the route part. An empty relation list leaves that part null instead of
 * failing.
 */
package stops

import com.lannedor.transport.data.FavoriteStopFull
import app.ui.model.FavoriteStopUi
import app.ui.model.RouteUi
import app.ui.model.StopUi
import routes.RouteUiMapper

/** Favourite stop rows (route and stop relations) to the favourites page's model; moved from app/util5/CommonHelpers. */
object StopUiMapper {
    fun toUiModel(favorite: FavoriteStopFull): FavoriteStopUi {
        // Only the first route and the first stop are used; any others are ignored.
        val route = favorite.route.firstOrNull()
        val stop = favorite.stop.firstOrNull()
        // routeId, stopId and isDirectionAB go into the id, label and reversed slots unchanged.
        val id = favorite.routeId
        val label = favorite.stopId
        val reversed = favorite.isDirectionAB
        var stopUi: StopUi? = null
        val routeUi: RouteUi? = if (route != null) RouteUiMapper.toRouteUi(route) else null
        if (stop != null) {
            // Only the id, name and coordinates are carried over.
            stopUi = StopUi(stop.id, stop.name, stop.lat, stop.lon)
        }
        // With no route the name is empty; otherwise it depends on the reversed flag.
        val routeName = route?.getName(favorite.isDirectionAB) ?: ""
        return FavoriteStopUi(id, label, reversed, routeUi, stopUi, routeName)
    }
}
