/*
 * These conversions keep no state. toRouteUi copies id, short name, name, type and colour field by
 * field. toUiModel builds on toRouteUi and passes isDirectionAB both as the flag and to getName.
 */
package routes

import app.ui.model.FavoriteRouteUi
import app.ui.model.RouteUi
import com.lannedor.transport.data.FavoriteRouteFull
import com.lannedor.transport.data.Route2

/** Favourite route rows to the favourites page's model: the route, its direction and its name in that direction. */
object RouteUiMapper {
    fun toUiModel(favorite: FavoriteRouteFull): FavoriteRouteUi =
        FavoriteRouteUi(toRouteUi(favorite.route), favorite.isDirectionAB, favorite.route.getName(favorite.isDirectionAB))

    fun toRouteUi(route: Route2): RouteUi = RouteUi(route.id, route.shortName, route.name, route.type, route.color)
}
