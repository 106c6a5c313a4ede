/*
 * Implements StopTimeDao on a RoomDatabase: the two writes run through
 * RoomExecutor.performBlocking, and departures for a set of stops come back as a Flow. The
 * departure SQL is built on each call because each IN list needs one placeholder per id. The SQL
 * and its arguments then go to StopDeparturesQuery, which binds them and reads the rows.
 */
package app.transport.db

import androidx.room.RoomDatabase
import app.navigation.DispatchFunction
import app.impression.ImpressionLevelMapper
import app.room.util.RoomExecutor
import app.room.util.RoomSupport
import app.transport.paging.RouteDbOperation
import com.lannedor.transport.dao.StopTimeDao
import com.lannedor.transport.data.StopDepartureRow
import com.lannedor.transport.data.StopTime
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "USELESS_CAST")
class StopTimeDaoImpl(
  val db: RoomDatabase
) : StopTimeDao {

  val insertAdapter: TableInsertAdapter = TableInsertAdapter(6)
  
  override fun deleteAll() {
    RoomExecutor.performBlocking(db, false, true, RouteDbOperation(16))
  }

  override fun insertAll(stopTimes: List<StopTime>) {
    RoomExecutor.performBlocking(db, false, true, DispatchFunction(12, this, stopTimes))
  }

  override fun getDeparturesForStopsFlow(
    stopIds: List<String>,
    serviceIds: List<String>,
    departureFrom: Int,
    departureTo: Int,
  ): Flow<List<StopDepartureRow>> {
    val _sql: String = buildString {
      append("\n")
      append("        SELECT st.tripId, st.stopId, st.departureSeconds, st.stopSequence,\n")
      append("               t.routeId, t.direction, t.lastStopId,\n")
      append("               s.name AS lastStopName,\n")
      append("               r.shortName, r.type AS routeType\n")
      append("        FROM stop_times st\n")
      append("        JOIN trips t ON t.id = st.tripId\n")
      append("        JOIN routes r ON r.id = t.routeId\n")
      // The LEFT JOIN keeps departures whose trip has no matching last stop; lastStopName is then
      // null.
      append("        LEFT JOIN stops s ON s.id = t.lastStopId\n")
      append("        WHERE st.stopId IN (")
      val _stringCount: Int = stopIds.size
      // Must append exactly stopIds.size placeholders, because StopDeparturesQuery starts binding
      // service ids at 1 + stopIds.size.
      ImpressionLevelMapper.appendPlaceholders(_stringCount, this)
      append(")")
      append("\n")
      append("          AND t.serviceId IN (")
      val _stringCount_1: Int = serviceIds.size
      ImpressionLevelMapper.appendPlaceholders(_stringCount_1, this)
      append(")")
      append("\n")
      // BETWEEN includes both ends: bounds 3600 and 7200 match departures at exactly 3600 and at
      // exactly 7200.
      append("          AND st.departureSeconds BETWEEN ")
      append("?")
      append(" AND ")
      append("?")
      append("\n")
      append("        ORDER BY st.departureSeconds")
      append("\n")
      append("        ")
    }
    return RoomSupport.createFlow(
      db,
      false,
      arrayOf("stop_times", "trips", "routes", "stops"),
      StopDeparturesQuery(_sql,stopIds,stopIds.size,serviceIds,serviceIds.size,departureFrom,departureTo)
    )
  }
}
