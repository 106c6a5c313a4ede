/*
 * Writes and reads the stops table and, through getAllRouteStops, route-stop rows. Writes run
 * through FileSinks.performBlocking with the flag pair false, true, and reads use true, false.
 * getNamesByIds takes the suspending variant with IdListQuery kind 1. The remaining reads name
 * only the stops table.
 */
package app.transport.db

import androidx.lifecycle.i0_2
import androidx.room.w0_2
import app.dispatch2.DispatchLambda
import app.navigation.DispatchFunction
import app.transit.setup.SetupDispatcher
import app.transport.paging.RouteDbOperation
import com.lannedor.transport.dao.StopDao
import com.lannedor.transport.data.RouteStop
import com.lannedor.transport.data.Stop2
import flows.RoomFlows
import kotlinx.coroutines.flow.Flow
import mapping.ImpressionLevelMapper
import storage.FileSinks
import util.UrlUtils

public class StopDaoImpl(
    public val __db: w0_2,
) : StopDao {
    public val __insertAdapterOfStop: InsertAdapter = InsertAdapter(5)

    public override fun insertItems(items: List<Stop2>) {
        FileSinks.performBlocking(__db, false, true, DispatchFunction(11, this, items))
    }

    public override fun insertData(items: List<Stop2>) {
        FileSinks.performBlocking(__db, false, true, DispatchLambda(11, this, items))
    }


    public override fun deleteAll() {
        FileSinks.performBlocking(__db, false, true, RouteDbOperation(14))
    }


    /**
     * The raw result is cast to List<RouteStop>, relying on RouteDbOperation 15 returning that
     * type.
     */
    public override fun getAllRouteStops(): List<RouteStop> = FileSinks.performBlocking(
        __db,
        true,
        false,
        RouteDbOperation(15)
    ) as List<RouteStop>

    public override suspend fun getNamesByIds(ids: List<String>): List<Stop2> {
        // Only id and name are selected, in that order, because IdListQuery kind 1 reads them at
        // positions 0 and 1. With ids a, b the SQL has two placeholders, bound to a and then b.
        val _stringBuilder: StringBuilder = UrlUtils.startBuilder("SELECT id, name FROM stops WHERE id IN (")
        val _inputSize: Int = ids.size
        ImpressionLevelMapper.appendPlaceholders(_inputSize, _stringBuilder)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return FileSinks.performSuspending(
            __db,
            true,
            false,
            IdListQuery(_sql, ids, 1)
        ) as List<Stop2>
    }

    public override fun loadAll(): i0_2<List<Stop2?>> = __db.getInvalidationTracker().b(
        arrayOf("stops"), false, SetupDispatcher(19)
    )

    /**
     * The bounds are passed to StopsInBoundsQuery as min and max latitude, then min and max
     * longitude, matching the order of its four placeholders.
     */
    public override fun loadInBoundsFlow(
        minLat: Double,
        maxLat: Double,
        minLon: Double,
        maxLon: Double,
    ): Flow<List<Stop2?>> = RoomFlows.create(
        __db,
        false,
        arrayOf("stops"),
        StopsInBoundsQuery(
            minLat,
            maxLat,
            minLon,
            maxLon
        ),
    )

    /**
     * h_2 gets the stop id with the number 5, where RouteDaoImpl passes a route type with 3 and 4.
     */
    public override fun loadBy(id: String): i0_2<Stop2?> = __db.getInvalidationTracker().b(
        arrayOf("stops"),
        false,
        com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.h_2(id, 5)
    )
}
