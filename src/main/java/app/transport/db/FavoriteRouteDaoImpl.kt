/*
 * Stores and reads favorite routes. Every write passes __db and a callable to
 * FileSinks.performBlocking with the flag pair false, true. Reads hand a callable either to __db's
 * invalidation tracker or to RoomFlows.create, along with the table names for that read. Deleting
 * and loading one favorite both go through FavoriteRouteQuery, picked by its kind, so the two use
 * the same key of routeId and direction.
 */
package app.transport.db

import androidx.lifecycle.i0_2
import androidx.room.w0_2
import app.dispatch2.DispatchLambda
import app.transit.setup.SetupDispatcher
import app.transport.paging.RouteDbOperation
import com.lannedor.transport.dao.FavoriteRouteDao
import com.lannedor.transport.data.FavoriteRoute
import flows.RoomFlows
import kotlinx.coroutines.flow.Flow
import storage.FileSinks

public class FavoriteRouteDaoImpl(
    public val __db: w0_2,
) : FavoriteRouteDao {
    public val __insertAdapterOfFavoriteRoute: InsertAdapter = InsertAdapter(1)

    public override fun insert(item: FavoriteRoute) {
        FileSinks.performBlocking(__db, false, true, DispatchLambda(7, this, item))
    }

    public override fun insertItems(items: List<FavoriteRoute>) {
        FileSinks.performBlocking(__db, false, true, DispatchLambda(6, this, items))
    }


    public override fun delete(routeId: String, isDirectionAB: Boolean) {
        // Kind 0 makes FavoriteRouteQuery run its DELETE for exactly this route and direction.
        // Load uses the same query class with kind 1.
        FileSinks.performBlocking(__db, false, true, FavoriteRouteQuery(0, routeId, isDirectionAB))
    }

    public override fun deleteAll() {
        FileSinks.performBlocking(__db, false, true, SetupDispatcher(15))
    }

    /**
     * Passes both route_favorites and routes as its tables, whereas load below passes only
     * route_favorites.
     */
    public override fun loadAll(): i0_2<List<FavoriteRoute>> = __db.getInvalidationTracker().b(
        arrayOf(
            "route_favorites",
            "routes"
        ), false, SetupDispatcher(16)
    )


    public override fun load(routeId: String, isDirectionAB: Boolean): i0_2<FavoriteRoute?> =
        __db.getInvalidationTracker().b(
            arrayOf("route_favorites"),
            false,
            FavoriteRouteQuery(
                kind = 1,
                routeId = routeId,
                isDirectionAB = isDirectionAB
            )
        )

    public override fun loadAllFlow(): Flow<List<FavoriteRoute>> = RoomFlows.create(
        __db,
        false,
        arrayOf("route_favorites", "routes"),
        RouteDbOperation(10),
    )
}
