/*
 * Implements TripDao on a RoomDatabase for trips and their time packs. Writes run through
 * RoomExecutor.performBlocking. Reads are LiveData from Room's invalidation tracker or Flows from
 * RoomSupport.createFlow, each tied to a fixed list of tables. fetchTimePacks fills a map from
 * trip id to a TimePack list using the connection it is given; maps of more than 999 keys go to
 * BillingBatcher.fetchInChunks with a TripStopUpdater built from this DAO and that connection.
 * Queries that contain IN lists are built on each call, with one placeholder per value.
 */
package app.transport.db

import androidx.lifecycle.LiveData
import androidx.room.CoroutineResultUtil
import androidx.room.MultiActionFunction
import androidx.room.RoomDatabase
import androidx.room.SupportQueryBinder
import androidx.room.SqlBindArgs
import app.ads.AdLoaderFunction
import app.ads.CrashReportScope
import app.ads.TripStopsQuery
import app.navigation.DispatchFunction
import app.dispatch2.DispatchLambda
import app.impression.ImpressionLevelMapper
import app.room.util.RoomExecutor
import app.room.util.RoomSupport
import app.sqlite.SqlConnection
import app.sqlite.SqlQuery
import app.transit.db.TripStopUpdater
import app.transport.paging.RouteDbOperation
import app.util.TripIdMap
import app.util.UrlUtils
import app.billing.BillingBatcher
import app.sqlite.SqlStatement
import com.lannedor.transport.dao.TripDao
import com.lannedor.transport.data.TimePack
import com.lannedor.transport.data.Trip
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.WebViewAdapter
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "USELESS_CAST")
class TripDaoImpl(
  val db: RoomDatabase
) : TripDao {

  val insertAdapter: TableInsertAdapter = TableInsertAdapter(8)

  // Adds the time packs of every trip id in the map to that trip's list; large maps are fetched in chunks
  fun fetchTimePacks(connection: SqlConnection, map: TripIdMap) {
    // An empty map returns before any SQL is built, so no statement with an empty IN list is ever
    // prepared.
    if (map.size() == 0) {
      return
    }
    // One placeholder is bound per key, so a single query here never binds more than 999 values; a
    // larger map, say 1500 keys, goes to BillingBatcher.fetchInChunks with the same connection.
    if (map.size() > 999) {
      BillingBatcher.fetchInChunks(map, TripStopUpdater(16, this, connection))
      return
    }
    val builder: StringBuilder =
        UrlUtils.newBuilder("SELECT `tripId`,`stops`,`stopNames`,`times` FROM `time_packs` WHERE `tripId` IN (")
    ImpressionLevelMapper.appendPlaceholders(map.size(), builder)
    val _sql: String = builder.append(")").toString()
    val _stmt: SqlStatement = connection.prepare(_sql)
    val _count: Int = map.size()
    var _argIndex: Int = 1
    for (i in 0 until _count) {
      // Keys are bound in the map's index order, starting at position 1.
      _stmt.bindLong(_argIndex, map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = CoroutineResultUtil.getColumnIndex(_stmt, "tripId")
      // Without a tripId column no row can be matched to a list, so nothing is added; the finally
      // block still closes the statement.
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        // A row whose trip id has no list in the map is skipped.
        val _tmpRelation: MutableList<TimePack>? = map.get(_stmt.getLong(_itemKeyIndex)) as MutableList<TimePack>?
        if (_tmpRelation != null) {
          val _tmpTripId: Int = _stmt.getLong(0).toInt()
          // Columns 1 to 3 may be NULL and are then passed to fromString as null; stops and times
          // are typed non-null, while stopNames is nullable.
          val _tmpStops: List<String> = RoomSupport.fromString(if (_stmt.isNull(1)) null else _stmt.getText(1))
          val _tmpStopNames: List<String>? = RoomSupport.fromString(if (_stmt.isNull(2)) null else _stmt.getText(2))
          val _tmpTimes: List<String> = RoomSupport.fromString(if (_stmt.isNull(3)) null else _stmt.getText(3))
          _tmpRelation.add(TimePack(_tmpTripId, _tmpStops, _tmpStopNames, _tmpTimes))
        }
      }
    } finally {
      _stmt.close()
    }
  }
  
  override fun deleteAll() {
    RoomExecutor.performBlocking(db, false, true, RouteDbOperation(18))
  }

  override fun getDeparturesForStopFlow(
    serviceIds: List<String>,
    stopPattern1: String,
    stopPattern2: String,
    stopPattern3: String
  ): Flow<MutableList<Any?>> {
    val _sql: String = buildString {
      append("\n        SELECT tp.tripId, tp.stops, tp.times, t.routeId, t.direction,\n               r.shortName, r.type AS routeType\n        FROM time_packs tp\n        JOIN trips t ON t.id = tp.tripId\n        JOIN routes r ON r.id = t.routeId\n        WHERE (tp.stops LIKE ? OR tp.stops LIKE ? OR tp.stops LIKE ?)\n        AND t.serviceId IN (")
      ImpressionLevelMapper.appendPlaceholders(serviceIds.size, this)
      append(")")
      append("\n")
      // GROUP BY t.id returns one row per trip; if a trip has several time_packs rows, SQLite
      // takes the tp columns from one of them.
      append("        GROUP BY t.id")
      append("\n")
      append("        ")
    }
    return RoomSupport.createFlow(
      db,
      false,
      arrayOf("time_packs", "trips", "routes"),
      TripStopsQuery(_sql, stopPattern1, stopPattern2, stopPattern3, serviceIds, 3)
    )
  }

  override fun getDeparturesForStopsFlow(query: SqlQuery): Flow<MutableList<Any?>> {
    // The caller's SqlQuery supplies both the SQL and its arguments, yet the Flow watches
    // time_packs, trips and routes whatever tables that SQL reads.
    val _sql: String = query.getSql()
    val _roomQuery: SqlBindArgs = RoomExecutor.acquireQuery(query.getArgCount(), _sql)
    query.bindTo(SupportQueryBinder(_roomQuery))
    val _rawQuery: CrashReportScope = CrashReportScope(_roomQuery.getSql(), MultiActionFunction(_roomQuery, 1))
    val _rawSql: String = _rawQuery.getSql()
    return RoomSupport.createFlow(
      db,
      false,
      arrayOf("time_packs", "trips", "routes"),
      TripStopUpdater(15, _rawSql, _rawQuery)
    )
  }

  override fun getTimesForStop(
    routeId: String,
    direction: List<String?>,
    serviceId: List<String?>,
    stopId: String,
    stopId2: String,
    stopId3: String
  ): LiveData<MutableList<TimePack?>> {
    val _directionCount: Int = direction.size
    val _sql: String = buildString {
      // The stop arguments are LIKE patterns, so any % or _ in them acts as a wildcard.
      append("SELECT time_packs.tripId, time_packs.stops, time_packs.times  FROM trips JOIN time_packs ON time_packs.tripId = trips.id WHERE (time_packs.stops LIKE ? OR time_packs.stops LIKE ? OR time_packs.stops LIKE ?) AND trips.routeId = ? AND trips.direction IN (")
      // Placeholders run in this order: the three stop patterns, routeId, the directions, then the
      // service ids. With 2 directions and 3 service ids they take positions 1–3, 4, 5–6 and 7–9.
      ImpressionLevelMapper.appendPlaceholders(_directionCount, this)
      append(") AND trips.serviceId IN (")
      ImpressionLevelMapper.appendPlaceholders(serviceId.size, this)
      append(") GROUP BY trips.id")
    }
    return db.invalidationTracker.createLiveData(
      arrayOf("trips", "time_packs"),
      false,
      WebViewAdapter(_sql, stopId, stopId2, stopId3, routeId, direction, _directionCount, serviceId)
    )
  }

  override fun insertData(items: List<TimePack>?) {
    RoomExecutor.performBlocking(db, false, true, TripStopUpdater(14, this, items))
  }

  override fun insertItems(items: List<Trip>) {
    RoomExecutor.performBlocking(db, false, true, DispatchFunction(14, this, items))
  }

  override fun loadFirstByRouteDirection(
    routeId: String,
    direction: String
  ): LiveData<MutableList<TimePack?>> {
    // This is the only load here that passes inTransaction = true, so Room runs its compute
    // function inside a transaction.
    return db.invalidationTracker.createLiveData(
      arrayOf("time_packs", "trips"),
      true,
      AdLoaderFunction(routeId, direction, this, 14)
    )
  }

  override fun updateLastStopId(tripId: Int, lastStopId: String) {
    RoomExecutor.performBlocking(db, false, true, DispatchLambda(tripId, 1, lastStopId))
  }
}
