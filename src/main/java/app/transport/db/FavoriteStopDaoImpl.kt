/*
 * Stores and reads favorite stops keyed by route, stop and direction, and fills the route and stop
 * lists related to them. Writes go through FileSinks.performBlocking with the flag pair false,
 * true. Every read names the tables routes, stops and stop_favorites and, unlike the other DAOs
 * here, passes true as its second argument. fillRoutes and fillStops take a map from id to a list,
 * query the matching rows with one IN clause, and append each row to the list under its id. Maps
 * too large for one statement are split and fed back into the same method through
 * StopMapChunkLoader.
 */
package app.transport.db

import androidx.lifecycle.i0_2
import androidx.room.a1_2
import androidx.room.w0_2
import app.ads.LambdaDispatcher
import app.dispatch5.LambdaDispatcher as DispatchLambdaAlias
import app.sqlite.SqlConnection
import app.sqlite.SqlStatement
import com.lannedor.transport.dao.FavoriteStopDao
import com.lannedor.transport.data.FavoriteStop
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.Stop2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.b0_2
import billing.MapChunks
import app.dispatch2.DispatchLambda
import app.transit.db.RouteFavoritesQuery
import app.transit.setup.SetupDispatcher
import flows.RoomFlows
import kotlinx.coroutines.flow.Flow
import mapping.ImpressionLevelMapper
import storage.FileSinks
import util.UrlUtils

public class FavoriteStopDaoImpl(
    public val __db: w0_2,
) : FavoriteStopDao {
    public val __insertAdapterOfFavoriteStop: InsertAdapter = InsertAdapter(2)

    public override fun insert(item: FavoriteStop) {
        FileSinks.performBlocking(__db, false, true, DispatchLambda(8, this, item))
    }

    public override fun insertItems(items: List<FavoriteStop>) {
        FileSinks.performBlocking(__db, false, true, DispatchLambda(9, this, items))
    }


    public override fun delete(routeId: String, stopId: String, isDirectionAB: Boolean) {
        FileSinks.performBlocking(__db, false, true, b0_2(routeId, stopId, isDirectionAB))
    }

    public override fun deleteAll() {
        FileSinks.performBlocking(__db, false, true, SetupDispatcher(17))
    }


    /**
     * Uses the same three tables and the same true flag as load and loadAllFlow, so all three
     * reads are set up alike.
     */
    public override fun loadAll(): i0_2<List<FavoriteStop>> = __db.getInvalidationTracker().b(
        arrayOf(
            "routes",
            "stops",
            "stop_favorites"
        ), true, LambdaDispatcher(this, 20)
    )

    /**
     * RouteFavoritesQuery receives this DAO along with the key, which gives it access to the
     * public fillRoutes and fillStops on the same instance.
     */
    public override fun load(
        routeId: String,
        stopId: String,
        isDirectionAB: Boolean,
    ): i0_2<FavoriteStop?> =
        __db.getInvalidationTracker().b(
            arrayOf("routes", "stops", "stop_favorites"),
            true,
            RouteFavoritesQuery(
                routeId,
                stopId,
                isDirectionAB,
                this
            )
        )


    public override fun loadAllFlow(): Flow<List<FavoriteStop>> = RoomFlows.create(
        __db,
        true,
        arrayOf("routes", "stops", "stop_favorites"),
        DispatchLambdaAlias(this, 17),
    )

    /**
     * Appends to each list in _map the routes row whose id equals that list's key. Lists for ids
     * with no matching row are left unchanged.
     */
    public fun fillRoutes(_connection: SqlConnection, _map: MutableMap<String, MutableList<Route2>>) {
        val _mapKeySet: Set<String> = _map.keys
        // An empty map returns at once, so no statement is prepared for zero keys.
        if (_mapKeySet.isEmpty()) return
        // Maps over 999 keys stay under SQLite's classic limit of 999 bound parameters per
        // statement. Each chunk comes back into this method through StopMapChunkLoader kind 1, so
        // a map of 2,500 keys runs several smaller queries instead of one with 2,500 placeholders.
        if (_map.size > 999) {
            MapChunks.forEachChunk(_map, StopMapChunkLoader(this, _connection, 1))
            return
        }
        val _stringBuilder: StringBuilder =
            UrlUtils.startBuilder("SELECT `id`,`shortName`,`name`,`type`,`color`,`shortNameIndex` FROM `routes` WHERE `id` IN (")
        val _inputSize: Int = _mapKeySet.size
        ImpressionLevelMapper.appendPlaceholders(_inputSize, _stringBuilder)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SqlStatement = _connection.prepareStatement(_sql)
        // Parameters are 1-based and bound in key-set order: with keys r1 and r2, r1 goes to 1 and
        // r2 to 2. Order does not affect an IN match. Because keys come from a set, no id is bound
        // twice.
        var _argIndex: Int = 1
        for (_item: String in _mapKeySet) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        try {
            // On -1 the method returns before reading any row; the finally block still closes the
            // statement.
            val _cursorIndexOfId: Int = a1_2.B(_stmt, "id")
            if (_cursorIndexOfId == -1) {
                return
            }
            while (_stmt.step()) {
                // The key comes from the row's id, so a row is only ever added to the list under
                // that same id. A row whose id is not in the map is skipped.
                val _key: String = _stmt.getString(_cursorIndexOfId)
                val _tmpRelation: MutableList<Route2>? = _map[_key]
                if (_tmpRelation != null) {
                    val _item_1: Route2
                    val _tmpId: String
                    // Columns are read by position, so positions 0 to 5 must follow the SELECT
                    // order id, shortName, name, type, color, shortNameIndex. Reordering the
                    // SELECT would silently shift fields.
                    _tmpId = _stmt.getString(0)
                    val _tmpShortName: String
                    _tmpShortName = _stmt.getString(1)
                    val _tmpName: String
                    _tmpName = _stmt.getString(2)
                    val _tmpType: String
                    _tmpType = _stmt.getString(3)
                    val _tmpColor: String
                    _tmpColor = _stmt.getString(4)
                    val _tmpShortNameIndex: Int?
                    val isNull: Boolean = _stmt.isNull(5)
                    // shortNameIndex is the only column here checked for NULL. A NULL stays null
                    // instead of becoming 0.
                    _tmpShortNameIndex = if (isNull) {
                        null
                    } else {
                        _stmt.getLong(5).toInt()
                    }
                    _item_1 = Route2(_tmpId, _tmpShortName, _tmpName, _tmpType, _tmpColor,
                        _tmpShortNameIndex)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Uses the same scheme as fillRoutes, applied to the stops table: one IN query over the map's
     * keys, each row appended to the list under its id, and maps over 999 keys split through
     * StopMapChunkLoader kind 0.
     */
    public fun fillStops(
        _connection: SqlConnection,
        _map: MutableMap<String, MutableList<Stop2>>,
    ) {
        val _mapKeySet: Set<String> = _map.keys
        if (_mapKeySet.isEmpty()) return
        if (_map.size > 999) {
            MapChunks.forEachChunk(_map, StopMapChunkLoader(this, _connection, 0))
            return
        }
        val _stringBuilder: StringBuilder =
            UrlUtils.startBuilder("SELECT `id`,`name`,`lat`,`lon` FROM `stops` WHERE `id` IN (")
        val _inputSize: Int = _mapKeySet.size
        ImpressionLevelMapper.appendPlaceholders(_inputSize, _stringBuilder)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SqlStatement = _connection.prepareStatement(_sql)
        var _argIndex: Int = 1
        for (_item: String in _mapKeySet) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        try {
            val _cursorIndexOfId: Int = a1_2.B(_stmt, "id")
            if (_cursorIndexOfId == -1) {
                return
            }
            while (_stmt.step()) {
                val _key: String = _stmt.getString(_cursorIndexOfId)
                val _tmpRelation: MutableList<Stop2>? = _map[_key]
                if (_tmpRelation != null) {
                    val _item_1: Stop2
                    val _tmpId: String
                    _tmpId = _stmt.getString(0)
                    val _tmpName: String?
                    _tmpName = if (_stmt.isNull(1)) null else _stmt.getString(1)
                    // Name, lat and lon may each be NULL and then stay null. Lat and lon are
                    // assigned after the constructor call because they are not passed to it.
                    _item_1 = Stop2(_tmpId, _tmpName)
                    val _tmpLat: Double?
                    _tmpLat = if (_stmt.isNull(2)) null else _stmt.getDouble(2)
                    _item_1.lat = _tmpLat
                    val _tmpLon: Double?
                    _tmpLon = if (_stmt.isNull(3)) null else _stmt.getDouble(3)
                    _item_1.lon = _tmpLon
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }
}
