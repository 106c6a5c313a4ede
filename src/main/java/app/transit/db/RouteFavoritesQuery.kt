/*
 * Looks up one favorite that matches a route, stop and direction, and builds it with related rows
 * fetched by a loader. The statement is first stepped over all rows to gather distinct route and
 * stop keys into two maps, each key holding an empty list. It is then reset, the loader fills
 * those maps on the same connection, and the first row is read again to build the result. Null is
 * returned when no row matches.
 */
package app.transit.db

import androidx.room.a1_2
import collection.RelationMap
import com.lannedor.transport.data.RouteStopFavorite
import app.tasks.StopRelationLoader
import sql.SqlConnection
import sql.SqlStatement

class RouteFavoritesQuery(
    private val routeId: String,
    private val stopId: String,
    private val isDirectionAB: Boolean,
    private val _argument: StopRelationLoader,
) : (SqlConnection) -> RouteStopFavorite? {
    override fun invoke(_connection: SqlConnection): RouteStopFavorite? {
        val _stmt: SqlStatement = _connection.prepare(SQL)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, routeId)
            _argIndex = 2
            _stmt.bindText(_argIndex, stopId)
            _argIndex = 3
            // The direction is stored as 1 for true and 0 for false, and it is read back below as
            // nonzero meaning true.
            _stmt.bindLong(_argIndex, if (isDirectionAB) 1L else 0L)
            val _columnIndexOfRouteId: Int = a1_2.C(_stmt, "routeId")
            val _columnIndexOfStopId: Int = a1_2.C(_stmt, "stopId")
            val _columnIndexOfIsDirectionAB: Int = a1_2.C(_stmt, "isDirectionAB")
            val _collectionTransitStops: RelationMap<String, ArrayList<Any>> =
                RelationMap<String, ArrayList<Any>>(0)
            val _collectionScheduledStops: RelationMap<String, ArrayList<Any>> =
                RelationMap<String, ArrayList<Any>>(0)
            // Each distinct key gets one empty list, and a repeated key is skipped, so two rows
            // with route R leave a single R entry.
            while (_stmt.step()) {
                val _key: String = _stmt.getText(_columnIndexOfRouteId)
                if (!_collectionTransitStops.containsKey(_key)) {
                    _collectionTransitStops.put(_key, ArrayList<Any>())
                }
                val _key_1: String = _stmt.getText(_columnIndexOfStopId)
                if (!_collectionScheduledStops.containsKey(_key_1)) {
                    _collectionScheduledStops.put(_key_1, ArrayList<Any>())
                }
            }
            // Rewinds the statement so the first row can be read again after the loader has run.
            _stmt.reset()
            _argument.loadByRouteId(_connection, _collectionTransitStops)
            _argument.loadByStopId(_connection, _collectionScheduledStops)
            val _result: RouteStopFavorite?
            if (_stmt.step()) {
                val _tmpRouteId: String
                _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
                val _tmpStopId: String
                _tmpStopId = _stmt.getText(_columnIndexOfStopId)
                val _tmpIsDirectionAB: Boolean
                _tmpIsDirectionAB = _stmt.getLong(_columnIndexOfIsDirectionAB).toInt() != 0
                val _tmpTransitStops: List<Any>
                val _key_2: String
                _key_2 = _stmt.getText(_columnIndexOfRouteId)
                // The first pass put every route key into the map, so this lookup gets the list
                // that the loader filled.
                _tmpTransitStops = _collectionTransitStops.getValue(_key_2)
                val _tmpScheduledStops: List<Any>
                val _key_3: String
                _key_3 = _stmt.getText(_columnIndexOfStopId)
                _tmpScheduledStops = _collectionScheduledStops.getValue(_key_3)
                _result =
                    RouteStopFavorite(_tmpRouteId, _tmpStopId, _tmpIsDirectionAB, _tmpTransitStops, _tmpScheduledStops)
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    public companion object {
        private val SQL: String =
            "SELECT * FROM stop_favorites WHERE routeId =? AND stopId =? AND isDirectionAB =?"
    }
}
