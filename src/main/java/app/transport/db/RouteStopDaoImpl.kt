/*
 * Keeps the route_stops table. Inserts and deleteAll run blocking with the flags false, true.
 * getRoutesForStops fetches every row for a set of stop ids through the suspending path, with the
 * flags true, false.
 */
package app.transport.db

import androidx.room.w0_2
import app.navigation.DispatchFunction
import app.transport.paging.RouteDbOperation
import com.lannedor.transport.dao.RouteStopDao
import com.lannedor.transport.data.RouteStop
import mapping.ImpressionLevelMapper
import storage.FileSinks
import util.UrlUtils

public class RouteStopDaoImpl(
    public val __db: w0_2,
) : RouteStopDao {
    public val __insertAdapterOfRouteStop: InsertAdapter = InsertAdapter(4)

    public override fun insertAll(routeStops: List<RouteStop>) {
        FileSinks.performBlocking(__db, false, true, DispatchFunction(10, this, routeStops))
    }

    public override fun deleteAll() {
        FileSinks.performBlocking(__db, false, true, RouteDbOperation(13))
    }

    public override suspend fun getRoutesForStops(stopIds: List<String>): List<RouteStop> {
        // The SQL gets one placeholder per stop id and sorts by routeType, then shortName.
        // IdListQuery kind 0 binds the ids in list order, so stopIds s1, s2 become parameters 1
        // and 2.
        val _stringBuilder: StringBuilder = UrlUtils.startBuilder("SELECT * FROM route_stops WHERE stopId IN (")
        val _inputSize: Int = stopIds.size
        ImpressionLevelMapper.appendPlaceholders(_inputSize, _stringBuilder)
        _stringBuilder.append(") ORDER BY routeType, shortName")
        val _sql: String = _stringBuilder.toString()
        return FileSinks.performSuspending(
            __db,
            true,
            false,
            IdListQuery(_sql, stopIds, 0)
        ) as List<RouteStop>
    }
}
