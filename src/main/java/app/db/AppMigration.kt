/*
 * Runs one of six fixed sets of SQL changes through Room's Migration hook, picked by variant and
 * not by the version pair. Variants 0 to 3 rebuild tables by dropping and recreating them, and 4
 * adds an index on routes. Any other value adds the stop_times and route_stops tables, their
 * indexes and trips.lastStopId.
 */
package app.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Both versions go to Migration unchanged, so two instances with the same variant run identical
 * statements whatever versions they carry.
 */
class AppMigration(startVersion: Int, endVersion: Int, @JvmField val variant: Int) : Migration(startVersion, endVersion) {
    override fun migrate(_db: SupportSQLiteDatabase) {
        when (variant) {
            0 -> {
                // Dropping first discards any rows in routes and times, and it makes the CREATE
                // statements below build exactly the listed columns.
                _db.execSQL("DROP TABLE IF EXISTS `routes`")
                _db.execSQL("DROP TABLE IF EXISTS `times`")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `routes` (`id` TEXT NOT NULL, `shortName` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `color` TEXT NOT NULL, `shortNameIndex` INTEGER, PRIMARY KEY(`id`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `times` (`stopName` TEXT, `tripId` INTEGER NOT NULL, `stopId` TEXT NOT NULL, `stopOrder` INTEGER NOT NULL, `timeArrival` TEXT NOT NULL, `timeDeparture` TEXT NOT NULL, PRIMARY KEY(`tripId`, `stopId`))")
            }
            // Variants 1 to 3 differ only in stopName, which is NOT NULL in 1 and 3 and nullable
            // in 2. The times table in 1 and 3 equals the one DatabaseOpenHelper creates.
            1 -> {
                _db.execSQL("DROP TABLE IF EXISTS `times`")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `times` (`tripId` INTEGER NOT NULL, `stopId` TEXT NOT NULL, `stopOrder` INTEGER NOT NULL, `timeArrival` TEXT NOT NULL, `timeDeparture` TEXT NOT NULL, `stopName` TEXT NOT NULL, PRIMARY KEY(`tripId`, `stopId`))")
            }
            2 -> {
                _db.execSQL("DROP TABLE IF EXISTS `times`")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `times` (`tripId` INTEGER NOT NULL, `stopId` TEXT NOT NULL, `stopOrder` INTEGER NOT NULL, `timeArrival` TEXT NOT NULL, `timeDeparture` TEXT NOT NULL, `stopName` TEXT, PRIMARY KEY(`tripId`, `stopId`))")
            }
            3 -> {
                _db.execSQL("DROP TABLE IF EXISTS `times`")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `times` (`tripId` INTEGER NOT NULL, `stopId` TEXT NOT NULL, `stopOrder` INTEGER NOT NULL, `timeArrival` TEXT NOT NULL, `timeDeparture` TEXT NOT NULL, `stopName` TEXT NOT NULL, PRIMARY KEY(`tripId`, `stopId`))")
            }

            4 -> {
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_routes_type_shortNameIndex` ON `routes` (`type`, `shortNameIndex`)")
            }
            else -> {
                // Reached for every variant outside 0 to 4, including negative ones, and needs
                // trips to exist already.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trips_routeId_direction_serviceId` ON `trips` (`routeId`, `direction`, `serviceId`)")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stop_times` (`tripId` INTEGER NOT NULL, `stopId` TEXT NOT NULL, `stopSequence` INTEGER NOT NULL, `departureSeconds` INTEGER NOT NULL, PRIMARY KEY(`tripId`, `stopSequence`))")
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_stop_times_stopId_departureSeconds` ON `stop_times` (`stopId`, `departureSeconds`)")
                // This step has no IF NOT EXISTS guard, so it raises an error if trips already has
                // a lastStopId column.
                _db.execSQL("ALTER TABLE `trips` ADD COLUMN `lastStopId` TEXT")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `route_stops` (`stopId` TEXT NOT NULL, `routeId` TEXT NOT NULL, `shortName` TEXT NOT NULL, `routeType` TEXT NOT NULL, PRIMARY KEY(`stopId`, `routeId`))")
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_route_stops_stopId` ON `route_stops` (`stopId`)")
            }
        }
    }
}
