/*
 * Writes and reads the routes table as Route2 rows. Both insert methods and deleteAll run through
 * FileSinks.performBlocking with the flag pair false, true, each with its own callable. Every read
 * names only the routes table, either through __db's invalidation tracker or through
 * RoomFlows.create.
 */
package app.transport.db

import androidx.lifecycle.i0_2
import androidx.room.w0_2
import app.dispatch2.DispatchLambda
import app.navigation.DispatchFunction
import app.transit.setup.SetupDispatcher
import app.transport.paging.RouteDbOperation
import com.lannedor.transport.dao.RouteDao
import com.lannedor.transport.data.Route2
import flows.RoomFlows
import kotlinx.coroutines.flow.Flow
import storage.FileSinks

public class RouteDaoImpl(
    public val __db: w0_2,
) : RouteDao {
    public val __insertAdapterOfRoute: InsertAdapter = InsertAdapter(3)

    /**
     * insertItems and insertData take the same list type but hand it to different callables,
     * DispatchFunction 9 and DispatchLambda 10. The two are therefore not interchangeable without
     * checking those callables.
     */
    public override fun insertItems(items: List<Route2>) {
        FileSinks.performBlocking(__db, false, true, DispatchFunction(9, this, items))
    }

    public override fun insertData(items: List<Route2>) {
        FileSinks.performBlocking(__db, false, true, DispatchLambda(10, this, items))
    }


    public override fun deleteAll() {
        FileSinks.performBlocking(__db, false, true, RouteDbOperation(11))
    }


    public override fun loadAll(): i0_2<List<Route2?>> = __db.getInvalidationTracker().b(
        arrayOf(
            "routes"
        ), false, SetupDispatcher(18)
    )

    public override fun loadAllOrderedFlow(): Flow<List<Route2?>> = RoomFlows.create(
        __db,
        false,
        arrayOf("routes"),
        RouteDbOperation(12),
    )

    /**
     * loadByType and loadByTypeFlow build h_2 from the same routeType and differ only in the
     * number passed with it: 3 here, 4 for the flow.
     */
    public override fun loadByType(routeType: String): i0_2<List<Route2?>> =
        __db.getInvalidationTracker().b(
            arrayOf("routes"),
            false,
            com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.h_2(
                routeType,
                3
            )
        )


    public override fun loadByTypeFlow(
        routeType: String,
    ): Flow<List<Route2?>> = RoomFlows.create(
        __db,
        false,
        arrayOf("routes"),
        com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.h_2(routeType, 4),
    )
}
