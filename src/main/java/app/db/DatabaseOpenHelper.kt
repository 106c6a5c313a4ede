/*
 * Describes one fixed Room schema of ten tables and ties the open-helper lifecycle to the
 * AppDatabase_Impl passed in. a builds every table and index, then writes the hash string into
 * room_master_table, and b drops the same ten tables. g rebuilds the expected shape of each table
 * and compares it with what e_2.z gives for that name, stopping at the first difference. d hands
 * the connection to the database's invalidation tracker, f passes it to z_2.j, and c and e do
 * nothing.
 */
package app.db

import androidx.room.d1_2
import androidx.room.e1_2
import com.lannedor.transport.db.AppDatabase_Impl
import kotlin.jvm.internal.z_2
import s8.g_2
import s8.i_2
import s8.j
import t1.f_2
import w8.a_2
import xi.e_2

/**
 * The first hash string passed up is the same literal that a inserts into room_master_table; they
 * are separate copies, so an edit to one does not reach the other.
 */
class DatabaseOpenHelper(@JvmField val database: AppDatabase_Impl) :
    e1_2(7, "0d47e1dda3aac5c3aa1dfa518521f8c4", "680d3a0ffe2b704f74c66ecacb490f1f") {
    /**
     * Statements go to f_2.c one at a time in the order shown, with each table before any index on
     * it, since CREATE INDEX needs its table. IF NOT EXISTS lets this run over existing tables
     * without error, leaving their current columns untouched.
     */
    override fun a(connection: a_2) {
        f_2.c(
            connection,
            "CREATE TABLE IF NOT EXISTS `routes` (`id` TEXT NOT NULL, `shortName` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `color` TEXT NOT NULL, `shortNameIndex` INTEGER, PRIMARY KEY(`id`))"
        )
        f_2.c(
            connection,
            "CREATE INDEX IF NOT EXISTS `index_routes_type_shortNameIndex` ON `routes` (`type`, `shortNameIndex`)"
        )
        f_2.c(
            connection,
            "CREATE TABLE IF NOT EXISTS `stops` (`id` TEXT NOT NULL, `name` TEXT, `lat` REAL, `lon` REAL, PRIMARY KEY(`id`))"
        )
        f_2.c(
            connection,
            "CREATE TABLE IF NOT EXISTS `trips` (`id` INTEGER NOT NULL, `routeId` TEXT NOT NULL, `serviceId` TEXT NOT NULL, `blockId` TEXT NOT NULL, `direction` TEXT NOT NULL, `lastStopId` TEXT, PRIMARY KEY(`id`))"
        )
        f_2.c(
            connection,
            "CREATE INDEX IF NOT EXISTS `index_trips_routeId_direction_serviceId` ON `trips` (`routeId`, `direction`, `serviceId`)"
        )
        // Same columns, order and NOT NULL rules as variants 1 and 3 of AppMigration, with
        // stopName last and required.
        f_2.c(
            connection,
            "CREATE TABLE IF NOT EXISTS `times` (`tripId` INTEGER NOT NULL, `stopId` TEXT NOT NULL, `stopOrder` INTEGER NOT NULL, `timeArrival` TEXT NOT NULL, `timeDeparture` TEXT NOT NULL, `stopName` TEXT NOT NULL, PRIMARY KEY(`tripId`, `stopId`))"
        )
        // The key column is spelled serviceId_ with a trailing underscore, unlike serviceId in
        // trips, and g checks that exact spelling.
        f_2.c(
            connection,
            "CREATE TABLE IF NOT EXISTS `calendar` (`serviceId_` TEXT NOT NULL, `monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL, `sunday` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, PRIMARY KEY(`serviceId_`))"
        )
        f_2.c(
            connection,
            "CREATE TABLE IF NOT EXISTS `time_packs` (`tripId` INTEGER NOT NULL, `stops` TEXT NOT NULL, `stopNames` TEXT, `times` TEXT NOT NULL, PRIMARY KEY(`tripId`))"
        )
        f_2.c(
            connection,
            "CREATE TABLE IF NOT EXISTS `route_favorites` (`routeId` TEXT NOT NULL, `isDirectionAB` INTEGER NOT NULL, PRIMARY KEY(`routeId`, `isDirectionAB`))"
        )
        f_2.c(
            connection,
            "CREATE TABLE IF NOT EXISTS `stop_favorites` (`routeId` TEXT NOT NULL, `stopId` TEXT NOT NULL, `isDirectionAB` INTEGER NOT NULL, PRIMARY KEY(`routeId`, `stopId`, `isDirectionAB`))"
        )
        // stop_times, route_stops, their indexes and the trips index use the same SQL text as
        // AppMigration's else branch, so a fresh create and that migration build these parts
        // identically.
        f_2.c(
            connection,
            "CREATE TABLE IF NOT EXISTS `stop_times` (`tripId` INTEGER NOT NULL, `stopId` TEXT NOT NULL, `stopSequence` INTEGER NOT NULL, `departureSeconds` INTEGER NOT NULL, PRIMARY KEY(`tripId`, `stopSequence`))"
        )
        f_2.c(
            connection,
            "CREATE INDEX IF NOT EXISTS `index_stop_times_stopId_departureSeconds` ON `stop_times` (`stopId`, `departureSeconds`)"
        )
        f_2.c(
            connection,
            "CREATE TABLE IF NOT EXISTS `route_stops` (`stopId` TEXT NOT NULL, `routeId` TEXT NOT NULL, `shortName` TEXT NOT NULL, `routeType` TEXT NOT NULL, PRIMARY KEY(`stopId`, `routeId`))"
        )
        f_2.c(
            connection,
            "CREATE INDEX IF NOT EXISTS `index_route_stops_stopId` ON `route_stops` (`stopId`)"
        )
        // room_master_table is created last and is neither dropped by b nor checked by g.
        f_2.c(
            connection,
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
        )
        // INSERT OR REPLACE keeps a single row with id 42, overwriting its hash if a runs again on
        // a database that already has that row.
        f_2.c(
            connection,
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0d47e1dda3aac5c3aa1dfa518521f8c4')"
        )
    }

    /**
     * Drops exactly the ten tables that a creates; SQLite removes their indexes with them, while
     * room_master_table and its stored hash remain.
     */
    override fun b(connection: a_2): Unit {
        f_2.c(connection, "DROP TABLE IF EXISTS `routes`")
        f_2.c(connection, "DROP TABLE IF EXISTS `stops`")
        f_2.c(connection, "DROP TABLE IF EXISTS `trips`")
        f_2.c(connection, "DROP TABLE IF EXISTS `times`")
        f_2.c(connection, "DROP TABLE IF EXISTS `calendar`")
        f_2.c(connection, "DROP TABLE IF EXISTS `time_packs`")
        f_2.c(connection, "DROP TABLE IF EXISTS `route_favorites`")
        f_2.c(connection, "DROP TABLE IF EXISTS `stop_favorites`")
        f_2.c(connection, "DROP TABLE IF EXISTS `stop_times`")
        f_2.c(connection, "DROP TABLE IF EXISTS `route_stops`")
    }

    override fun c(connection: a_2): Unit = Unit

    /**
     * The only use of the constructor's database field in this class.
     */
    override fun d(connection: a_2): Unit {
        database.internalInitInvalidationTracker(connection)
    }

    override fun e(connection: a_2): Unit = Unit

    override fun f(connection: a_2): Unit {
        z_2.j(connection)
    }

    /**
     * Checks the tables in a fixed order: routes, stops, trips, times, calendar, time_packs,
     * route_favorites, stop_favorites, stop_times, route_stops. It returns at the first one that
     * differs, so a mismatch in routes hides any later ones. Only when all ten compare equal does
     * it reach the final d1_2 carrying true and a null message.
     */
    override fun g(connection: a_2): d1_2 {
        var _columnsRoutes: MutableMap<String, g_2> = LinkedHashMap<String, g_2>()
        // The first argument follows the column's place in PRIMARY KEY in a (1 for id, 0
        // otherwise), and the boolean follows NOT NULL. For example, shortNameIndex, declared
        // INTEGER without NOT NULL, gets false.
        _columnsRoutes["id"] = g_2(1, "id", "TEXT", null, true, 1)
        _columnsRoutes["shortName"] = g_2(0, "shortName", "TEXT", null, true, 1)
        _columnsRoutes["name"] = g_2(0, "name", "TEXT", null, true, 1)
        _columnsRoutes["type"] = g_2(0, "type", "TEXT", null, true, 1)
        _columnsRoutes["color"] = g_2(0, "color", "TEXT", null, true, 1)
        _columnsRoutes["shortNameIndex"] = g_2(0, "shortNameIndex", "INTEGER", null, false, 1)
        // No CREATE TABLE in a has a REFERENCES clause, and every foreign-key set in g stays
        // empty.
        val _foreignKeysRoutes: MutableSet<Any> = LinkedHashSet<Any>()
        val _indicesRoutes: MutableSet<i_2> = LinkedHashSet<i_2>()
        // The index name, column list and one ASC per column repeat the CREATE INDEX in a. Trips,
        // stop_times and route_stops follow the same pattern, while the other six tables get an
        // empty index set.
        _indicesRoutes.add(
            i_2(
                "index_routes_type_shortNameIndex",
                listOf<String>("type", "shortNameIndex"),
                listOf<String>("ASC", "ASC"),
                false
            )
        )
        // The mismatch message below embeds both this expected value and the one e_2.z returned,
        // printed one after the other.
        val _infoRoutes: j = j("routes", _columnsRoutes, _foreignKeysRoutes, _indicesRoutes)
        val _existingRoutes: j = e_2.z(connection, "routes")
        // A difference returns a d1_2 with false and a text that starts with the table name, so no
        // table after this one is checked.
        if (!_infoRoutes.equals(_existingRoutes)) {
            return d1_2(
                0,
                "routes(com.lannedor.transport.data.Route2).\n Expected:\n$_infoRoutes\n Found:\n$_existingRoutes",
                false
            )
        }
        // Only id is required; name, lat and lon are nullable in a, so each gets false.
        var _columnsStops: MutableMap<String, g_2> = LinkedHashMap<String, g_2>()
        _columnsStops["id"] = g_2(1, "id", "TEXT", null, true, 1)
        _columnsStops["name"] = g_2(0, "name", "TEXT", null, false, 1)
        _columnsStops["lat"] = g_2(0, "lat", "REAL", null, false, 1)
        _columnsStops["lon"] = g_2(0, "lon", "REAL", null, false, 1)
        val _foreignKeysStops: MutableSet<Any> = LinkedHashSet<Any>()
        val _indicesStops: MutableSet<Any> = LinkedHashSet<Any>()
        val _infoStops: j = j("stops", _columnsStops, _foreignKeysStops, _indicesStops)
        val _existingStops: j = e_2.z(connection, "stops")
        if (!_infoStops.equals(_existingStops)) {
            return d1_2(
                0,
                "stops(com.lannedor.transport.data.Stop2).\n Expected:\n$_infoStops\n Found:\n$_existingStops",
                false
            )
        }
        // lastStopId is the one nullable trips column, matching the ALTER TABLE in AppMigration
        // that adds it without NOT NULL.
        var _columnsTrips: MutableMap<String, g_2> = LinkedHashMap<String, g_2>()
        _columnsTrips["id"] = g_2(1, "id", "INTEGER", null, true, 1)
        _columnsTrips["routeId"] = g_2(0, "routeId", "TEXT", null, true, 1)
        _columnsTrips["serviceId"] = g_2(0, "serviceId", "TEXT", null, true, 1)
        _columnsTrips["blockId"] = g_2(0, "blockId", "TEXT", null, true, 1)
        _columnsTrips["direction"] = g_2(0, "direction", "TEXT", null, true, 1)
        _columnsTrips["lastStopId"] = g_2(0, "lastStopId", "TEXT", null, false, 1)
        val _foreignKeysTrips: MutableSet<Any> = LinkedHashSet<Any>()
        val _indicesTrips: MutableSet<i_2> = LinkedHashSet<i_2>()
        _indicesTrips.add(
            i_2(
                "index_trips_routeId_direction_serviceId",
                listOf<String>("routeId", "direction", "serviceId"),
                listOf<String>("ASC", "ASC", "ASC"),
                false
            )
        )
        val _infoTrips: j = j("trips", _columnsTrips, _foreignKeysTrips, _indicesTrips)
        val _existingTrips: j = e_2.z(connection, "trips")
        if (!_infoTrips.equals(_existingTrips)) {
            return d1_2(
                0,
                "trips(com.lannedor.transport.data.Trip).\n Expected:\n$_infoTrips\n Found:\n$_existingTrips",
                false
            )
        }
        // Composite key: tripId gets 1 and stopId 2, following PRIMARY KEY(tripId, stopId);
        // stopOrder and the later columns get 0.
        val _columnsTimes: MutableMap<String, g_2> = LinkedHashMap<String, g_2>()
        _columnsTimes["tripId"] = g_2(1, "tripId", "INTEGER", null, true, 1)
        _columnsTimes["stopId"] = g_2(2, "stopId", "TEXT", null, true, 1)
        _columnsTimes["stopOrder"] = g_2(0, "stopOrder", "INTEGER", null, true, 1)
        _columnsTimes["timeArrival"] = g_2(0, "timeArrival", "TEXT", null, true, 1)
        _columnsTimes["timeDeparture"] = g_2(0, "timeDeparture", "TEXT", null, true, 1)
        _columnsTimes["stopName"] = g_2(0, "stopName", "TEXT", null, true, 1)
        val _foreignKeysTimes: MutableSet<Any> = LinkedHashSet<Any>()
        val _indicesTimes: MutableSet<Any> = LinkedHashSet<Any>()
        val _infoTimes: j = j("times", _columnsTimes, _foreignKeysTimes, _indicesTimes)
        val _existingTimes: j = e_2.z(connection, "times")
        if (!_infoTimes.equals(_existingTimes)) {
            return d1_2(
                0,
                "times(com.lannedor.transport.data.Time).\n Expected:\n$_infoTimes\n Found:\n$_existingTimes",
                false
            )
        }
        // Seven weekday flags plus startDate and endDate are all INTEGER NOT NULL, and the key
        // keeps its trailing underscore.
        var _columnsCalendar: MutableMap<String, g_2> = LinkedHashMap<String, g_2>()
        _columnsCalendar["serviceId_"] = g_2(1, "serviceId_", "TEXT", null, true, 1)
        _columnsCalendar["monday"] = g_2(0, "monday", "INTEGER", null, true, 1)
        _columnsCalendar["tuesday"] = g_2(0, "tuesday", "INTEGER", null, true, 1)
        _columnsCalendar["wednesday"] = g_2(0, "wednesday", "INTEGER", null, true, 1)
        _columnsCalendar["thursday"] = g_2(0, "thursday", "INTEGER", null, true, 1)
        _columnsCalendar["friday"] = g_2(0, "friday", "INTEGER", null, true, 1)
        _columnsCalendar["saturday"] = g_2(0, "saturday", "INTEGER", null, true, 1)
        _columnsCalendar["sunday"] = g_2(0, "sunday", "INTEGER", null, true, 1)
        _columnsCalendar["startDate"] = g_2(0, "startDate", "INTEGER", null, true, 1)
        _columnsCalendar["endDate"] = g_2(0, "endDate", "INTEGER", null, true, 1)
        val _foreignKeysCalendar: MutableSet<Any> = LinkedHashSet<Any>()
        val _indicesCalendar: MutableSet<Any> = LinkedHashSet<Any>()
        val _infoCalendar: j =
            j("calendar", _columnsCalendar, _foreignKeysCalendar, _indicesCalendar)
        val _existingCalendar: j = e_2.z(connection, "calendar")
        if (!_infoCalendar.equals(_existingCalendar)) {
            return d1_2(
                0,
                "calendar(com.lannedor.transport.data.Calendar).\n Expected:\n$_infoCalendar\n Found:\n$_existingCalendar",
                false
            )
        }
        val _columnsTimePacks: MutableMap<String, g_2> = LinkedHashMap<String, g_2>()
        _columnsTimePacks["tripId"] = g_2(1, "tripId", "INTEGER", null, true, 1)
        _columnsTimePacks["stops"] = g_2(0, "stops", "TEXT", null, true, 1)
        // stopNames is the only nullable time_packs column, so it alone gets false.
        _columnsTimePacks["stopNames"] = g_2(0, "stopNames", "TEXT", null, false, 1)
        _columnsTimePacks["times"] = g_2(0, "times", "TEXT", null, true, 1)
        val _foreignKeysTimePacks: MutableSet<Any> = LinkedHashSet<Any>()
        val _indicesTimePacks: MutableSet<Any> = LinkedHashSet<Any>()
        val _infoTimePacks: j =
            j("time_packs", _columnsTimePacks, _foreignKeysTimePacks, _indicesTimePacks)
        val _existingTimePacks: j = e_2.z(connection, "time_packs")
        if (!_infoTimePacks.equals(_existingTimePacks)) {
            return d1_2(
                0,
                "time_packs(com.lannedor.transport.data.TimePack).\n Expected:\n$_infoTimePacks\n Found:\n$_existingTimePacks",
                false
            )
        }
        val _columnsRouteFavorites: MutableMap<String, g_2> = LinkedHashMap<String, g_2>()
        _columnsRouteFavorites["routeId"] = g_2(1, "routeId", "TEXT", null, true, 1)
        // isDirectionAB gets 2 as the second column of PRIMARY KEY(routeId, isDirectionAB).
        _columnsRouteFavorites["isDirectionAB"] =
            g_2(2, "isDirectionAB", "INTEGER", null, true, 1)
        val _foreignKeysRouteFavorites: MutableSet<Any> = LinkedHashSet<Any>()
        val _indicesRouteFavorites: MutableSet<Any> = LinkedHashSet<Any>()
        val _infoRouteFavorites: j = j(
            "route_favorites",
            _columnsRouteFavorites,
            _foreignKeysRouteFavorites,
            _indicesRouteFavorites
        )
        val _existingRouteFavorites: j = e_2.z(connection, "route_favorites")
        if (!_infoRouteFavorites.equals(_existingRouteFavorites)) {
            return d1_2(
                0,
                "route_favorites(com.lannedor.transport.data.FavoriteRoute).\n Expected:\n$_infoRouteFavorites\n Found:\n$_existingRouteFavorites",
                false
            )
        }
        val _columnsStopFavorites: MutableMap<String, g_2> = LinkedHashMap<String, g_2>()
        _columnsStopFavorites["routeId"] = g_2(1, "routeId", "TEXT", null, true, 1)
        _columnsStopFavorites["stopId"] = g_2(2, "stopId", "TEXT", null, true, 1)
        // Three-part key in PRIMARY KEY order: routeId 1, stopId 2, isDirectionAB 3.
        _columnsStopFavorites["isDirectionAB"] =
            g_2(3, "isDirectionAB", "INTEGER", null, true, 1)
        val _foreignKeysStopFavorites: MutableSet<Any> = LinkedHashSet<Any>()
        val _indicesStopFavorites: MutableSet<Any> = LinkedHashSet<Any>()
        val _infoStopFavorites: j = j(
            "stop_favorites",
            _columnsStopFavorites,
            _foreignKeysStopFavorites,
            _indicesStopFavorites
        )
        val _existingStopFavorites: j = e_2.z(connection, "stop_favorites")
        if (!_infoStopFavorites.equals(_existingStopFavorites)) {
            return d1_2(
                0,
                "stop_favorites(com.lannedor.transport.data.FavoriteStop).\n Expected:\n$_infoStopFavorites\n Found:\n$_existingStopFavorites",
                false
            )
        }
        val _columnsStopTimes: MutableMap<String, g_2> = LinkedHashMap<String, g_2>()
        _columnsStopTimes["tripId"] = g_2(1, "tripId", "INTEGER", null, true, 1)
        // Declared order and key order differ here. stopId is declared second but lies outside
        // PRIMARY KEY(tripId, stopSequence), so it gets 0, while stopSequence, declared third,
        // gets 2.
        _columnsStopTimes["stopId"] = g_2(0, "stopId", "TEXT", null, true, 1)
        _columnsStopTimes["stopSequence"] = g_2(2, "stopSequence", "INTEGER", null, true, 1)
        _columnsStopTimes["departureSeconds"] =
            g_2(0, "departureSeconds", "INTEGER", null, true, 1)
        val _foreignKeysStopTimes: MutableSet<Any> = LinkedHashSet<Any>()
        val _indicesStopTimes: MutableSet<i_2> = LinkedHashSet<i_2>()
        _indicesStopTimes.add(
            i_2(
                "index_stop_times_stopId_departureSeconds",
                listOf<String>("stopId", "departureSeconds"),
                listOf<String>("ASC", "ASC"),
                false
            )
        )
        val _infoStopTimes: j =
            j("stop_times", _columnsStopTimes, _foreignKeysStopTimes, _indicesStopTimes)
        val _existingStopTimes: j = e_2.z(connection, "stop_times")
        if (!_infoStopTimes.equals(_existingStopTimes)) {
            return d1_2(
                0,
                "stop_times(com.lannedor.transport.data.StopTime).\n Expected:\n$_infoStopTimes\n Found:\n$_existingStopTimes",
                false
            )
        }
        val _columnsRouteStops: MutableMap<String, g_2> = LinkedHashMap<String, g_2>()
        _columnsRouteStops["stopId"] = g_2(1, "stopId", "TEXT", null, true, 1)
        // From PRIMARY KEY(stopId, routeId), stopId gets 1 and routeId 2; stopId also has its own
        // single-column index below.
        _columnsRouteStops["routeId"] = g_2(2, "routeId", "TEXT", null, true, 1)
        _columnsRouteStops["shortName"] = g_2(0, "shortName", "TEXT", null, true, 1)
        _columnsRouteStops["routeType"] = g_2(0, "routeType", "TEXT", null, true, 1)
        val _foreignKeysRouteStops: MutableSet<Any> = LinkedHashSet<Any>()
        val _indicesRouteStops: MutableSet<i_2> = LinkedHashSet<i_2>()
        _indicesRouteStops.add(
            i_2(
                "index_route_stops_stopId",
                listOf<String>("stopId"),
                listOf<String>("ASC"),
                false
            )
        )
        val _infoRouteStops: j =
            j("route_stops", _columnsRouteStops, _foreignKeysRouteStops, _indicesRouteStops)
        val _existingRouteStops: j = e_2.z(connection, "route_stops")
        if (!_infoRouteStops.equals(_existingRouteStops)) {
            return d1_2(
                0,
                "route_stops(com.lannedor.transport.data.RouteStop).\n Expected:\n$_infoRouteStops\n Found:\n$_existingRouteStops",
                false
            )
        }
        return d1_2(0, null, true)
    }
}
