package stops

import app.ui.model.FavoriteRouteUi
import com.lannedor.transport.data.FavoriteRouteFull
import routes.RouteUiMapper

/** Favourite route rows to the favourites page's model: the route, its direction and its name in that direction. */
object StopUiMapper {
    /**
     * The name is chosen by the saved direction flag, as in RouteUiMapper.
     */
    fun toUiModel(favorite: FavoriteRouteFull): FavoriteRouteUi =
        FavoriteRouteUi(RouteUiMapper.toRouteUi(favorite.route), favorite.isDirectionAB, favorite.route.getName(favorite.isDirectionAB))
}
