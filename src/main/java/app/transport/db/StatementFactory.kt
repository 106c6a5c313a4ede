/*
 * Supplies the insert SQL and the matching parameter binding for nine tables, chosen by the kind
 * given at construction. createQuery and bind branch on the same kind, so each kind's bind must
 * fill exactly the placeholders its statement declares, in column order. Kinds 0 through 7 each
 * name one table, and any other value falls through to the trips statement. bind casts the entity
 * to the type for its kind, so passing a different type throws ClassCastException.
 */
package app.transport.db

import adapter.AppComposeUtils
import app.sqlite.SqlStatement
import com.lannedor.transport.data.Calendar
import com.lannedor.transport.data.FavoriteRoute
import com.lannedor.transport.data.FavoriteStop
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.RouteStop
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.data.StopTime
import com.lannedor.transport.data.TimePack
import com.lannedor.transport.data.Trip

/**
 * kind is fixed for the life of the instance, so one factory always serves a single table.
 */
public class StatementFactory(val kind: Int) : AppComposeUtils() {
  public override fun createQuery(): String = when (kind) {
    // On a uniqueness conflict, SQLite deletes the old calendar row and inserts this one; since
    // all ten columns are supplied, nothing of the old row survives.
    0 -> "INSERT OR REPLACE INTO `calendar` (`serviceId_`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`sunday`,`startDate`,`endDate`) VALUES (?,?,?,?,?,?,?,?,?,?)"
    1 -> "INSERT OR REPLACE INTO `route_favorites` (`routeId`,`isDirectionAB`) VALUES (?,?)"
    2 -> "INSERT OR REPLACE INTO `stop_favorites` (`routeId`,`stopId`,`isDirectionAB`) VALUES (?,?,?)"
    3 -> "INSERT OR REPLACE INTO `routes` (`id`,`shortName`,`name`,`type`,`color`,`shortNameIndex`) VALUES (?,?,?,?,?,?)"
    // route_stops and time_packs use OR IGNORE. On a conflict the stored row is kept and the new
    // values are dropped, unlike the replacing kinds.
    4 -> "INSERT OR IGNORE INTO `route_stops` (`stopId`,`routeId`,`shortName`,`routeType`) VALUES (?,?,?,?)"
    5 -> "INSERT OR REPLACE INTO `stops` (`id`,`name`,`lat`,`lon`) VALUES (?,?,?,?)"
    6 -> "INSERT OR REPLACE INTO `stop_times` (`tripId`,`stopId`,`stopSequence`,`departureSeconds`) VALUES (?,?,?,?)"
    7 -> "INSERT OR IGNORE INTO `time_packs` (`tripId`,`stops`,`stopNames`,`times`) VALUES (?,?,?,?)"
    else -> "INSERT OR REPLACE INTO `trips` (`id`,`routeId`,`serviceId`,`blockId`,`direction`,`lastStopId`) VALUES (?,?,?,?,?,?)"
  }

  public override fun bind(statement: SqlStatement, entity: Any?) {
    when (kind) {
      0 -> {
        val _tmpEntity: Calendar = (entity as Calendar)
        statement.bindString(1, _tmpEntity.serviceId_)
        // Booleans are written as 1 or 0; the read side in CalendarByRouteQuery treats any nonzero
        // value as true.
        val _tmp: Int = if (_tmpEntity.monday) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmp_1: Int = if (_tmpEntity.tuesday) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        val _tmp_2: Int = if (_tmpEntity.wednesday) 1 else 0
        statement.bindLong(4, _tmp_2.toLong())
        val _tmp_3: Int = if (_tmpEntity.thursday) 1 else 0
        statement.bindLong(5, _tmp_3.toLong())
        val _tmp_4: Int = if (_tmpEntity.friday) 1 else 0
        statement.bindLong(6, _tmp_4.toLong())
        val _tmp_5: Int = if (_tmpEntity.saturday) 1 else 0
        statement.bindLong(7, _tmp_5.toLong())
        val _tmp_6: Int = if (_tmpEntity.sunday) 1 else 0
        statement.bindLong(8, _tmp_6.toLong())
        // The dates are bound as the same Long values the entity holds, so whatever scale they use
        // is also what the startDate and endDate comparisons in loadByRouteDirection see.
        statement.bindLong(9, _tmpEntity.startDate)
        statement.bindLong(10, _tmpEntity.endDate)
      }
      1 -> {
        val _tmpEntity_1: FavoriteRoute = (entity as FavoriteRoute)
        statement.bindString(1, _tmpEntity_1.routeId)
        val _tmp_7: Int = if (_tmpEntity_1.isDirectionAB) 1 else 0
        statement.bindLong(2, _tmp_7.toLong())
      }
      2 -> {
        val _tmpEntity_2: FavoriteStop = (entity as FavoriteStop)
        // Binding order is routeId, stopId, then the direction flag as 1 or 0, matching the column
        // list of the stop_favorites insert.
        statement.bindString(1, _tmpEntity_2.routeId)
        statement.bindString(2, _tmpEntity_2.stopId)
        val _tmp_8: Int = if (_tmpEntity_2.isDirectionAB) 1 else 0
        statement.bindLong(3, _tmp_8.toLong())
      }
      3 -> {
        val _tmpEntity_3: Route2 = (entity as Route2)
        statement.bindString(1, _tmpEntity_3.id)
        statement.bindString(2, _tmpEntity_3.shortName)
        statement.bindString(3, _tmpEntity_3.name)
        statement.bindString(4, _tmpEntity_3.type)
        statement.bindString(5, _tmpEntity_3.color)
        // A null shortNameIndex becomes SQL NULL rather than a number. The String fields above are
        // bound directly with no null check.
        val _tmpShortNameIndex: kotlin.Int? = _tmpEntity_3.shortNameIndex
        if (_tmpShortNameIndex == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpShortNameIndex.toLong())
        }
      }
      4 -> {
        val _tmpEntity_4: RouteStop = (entity as RouteStop)
        statement.bindString(1, _tmpEntity_4.stopId)
        statement.bindString(2, _tmpEntity_4.routeId)
        statement.bindString(3, _tmpEntity_4.shortName)
        statement.bindString(4, _tmpEntity_4.routeType)
      }
      5 -> {
        val _tmpEntity_5: Stop2 = (entity as Stop2)
        statement.bindString(1, _tmpEntity_5.id)
        // name, lat and lon are each checked separately, so a stop may be stored with any mix of
        // them NULL.
        val _tmpName: String? = _tmpEntity_5.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpName)
        }
        val _tmpLat: kotlin.Double? = _tmpEntity_5.lat
        if (_tmpLat == null) {
          statement.bindNull(3)
        } else {
          statement.bindDouble(_tmpLat, 3)
        }
        val _tmpLon: kotlin.Double? = _tmpEntity_5.lon
        if (_tmpLon == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(_tmpLon, 4)
        }
      }
      6 -> {
        val _tmpEntity_6: StopTime = (entity as StopTime)
        // The Int fields are widened with toLong for bindLong, and widening never changes the
        // value.
        statement.bindLong(1, _tmpEntity_6.tripId.toLong())
        statement.bindString(2, _tmpEntity_6.stopId)
        statement.bindLong(3, _tmpEntity_6.stopSequence.toLong())
        statement.bindLong(4, _tmpEntity_6.departureSeconds.toLong())
      }
      7 -> {
        val _tmpEntity_7: TimePack = (entity as TimePack)
        statement.bindLong(1, _tmpEntity_7.tripId.toLong())
        val _tmpStops: kotlin.collections.List<kotlin.String>? = _tmpEntity_7.stops
        // A list is stored as its Kotlin toString text, so listOf("12","34") becomes "[12, 34]". A
        // null list and an empty list both bind NULL, so once stored the two cases cannot be told
        // apart.
        val _tmp_9: kotlin.String? = if (_tmpStops != null && !_tmpStops.isEmpty()) _tmpStops.toString() else null
        if (_tmp_9 == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp_9)
        }
        val _tmpStopNames: kotlin.collections.List<kotlin.String>? = _tmpEntity_7.stopNames
        // stopNames follows the same rule: its toString text, or NULL when the list is null or
        // empty.
        val _tmp_10: kotlin.String? = if (_tmpStopNames != null && !_tmpStopNames.isEmpty()) _tmpStopNames.toString() else null
        if (_tmp_10 == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp_10)
        }
        val _tmpTimes: kotlin.collections.List<kotlin.String>? = _tmpEntity_7.times
        // times follows the same rule, bound to the fourth placeholder.
        val _tmp_11: kotlin.String? = if (_tmpTimes != null && !_tmpTimes.isEmpty()) _tmpTimes.toString() else null
        if (_tmp_11 == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp_11)
        }
      }
      else -> {
        // This branch is reached for every kind outside 0 through 7, so a wrong kind binds as a
        // Trip and fails the cast unless a Trip was passed.
        val _tmpEntity_8: Trip = (entity as Trip)
        statement.bindLong(1, _tmpEntity_8.id.toLong())
        statement.bindString(2, _tmpEntity_8.routeId)
        statement.bindString(3, _tmpEntity_8.serviceId)
        statement.bindString(4, _tmpEntity_8.blockId)
        statement.bindString(5, _tmpEntity_8.direction)
        // lastStopId is the only trip column checked for null here; a null value binds NULL.
        val _tmpLastStopId: kotlin.String? = _tmpEntity_8.lastStopId
        if (_tmpLastStopId == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpLastStopId)
        }
      }
    }
  }
}
