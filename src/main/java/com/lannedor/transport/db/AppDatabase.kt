/*
 * Declares the Room database over ten entity tables at schema version 7, with one abstract DAO
 * getter per table that Room implements. The companion object builds one database on the first
 * request and caches it, registering a migration for each version step from 1 to 7 so older files
 * are upgraded in place. Callers go through getInstance or getDatabase before touching any DAO,
 * and then reach DAOs through the getters or the extension properties below. Every access shares
 * the same cached database.
 */
package com.lannedor.transport.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import com.lannedor.transport.dao.CalendarDao
import com.lannedor.transport.dao.FavoriteRouteDao
import com.lannedor.transport.dao.FavoriteStopDao
import com.lannedor.transport.dao.RouteDao
import com.lannedor.transport.dao.RouteStopDao
import com.lannedor.transport.dao.StopDao
import com.lannedor.transport.dao.StopTimeDao
import com.lannedor.transport.dao.TimeDao
import com.lannedor.transport.dao.TimePackDao
import com.lannedor.transport.dao.TripDao
import com.lannedor.transport.data.Calendar
import com.lannedor.transport.data.FavoriteRoute
import com.lannedor.transport.data.FavoriteStop
import com.lannedor.transport.data.IntListConverter
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.RouteStop
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.data.StopTime
import com.lannedor.transport.data.StringSetConverter
import com.lannedor.transport.data.Time
import com.lannedor.transport.data.TimePack
import com.lannedor.transport.data.Trip
import converters.StringListConverter
import app.db.AppMigration

/**
 * Raising version needs a matching migration added to the builder below; without one, Room finds
 * no upgrade path and throws when it opens an older file. exportSchema = false means no schema
 * file is written at build time.
 */
@Database(
    entities = [Route2::class, Stop2::class, Trip::class, Time::class, Calendar::class, TimePack::class,
        FavoriteRoute::class, FavoriteStop::class, StopTime::class, RouteStop::class],
    version = 7, exportSchema = false
)
/**
 * Converters declared at database level apply to every entity and DAO in this database.
 */
@TypeConverters(StringListConverter::class, IntListConverter::class, StringSetConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getFavoriteStopDao(): FavoriteStopDao
    abstract fun getStopDao(): StopDao
    abstract fun getCalendarDao(): CalendarDao
    abstract fun getStopTimeDao(): StopTimeDao
    abstract fun getRouteStopDao(): RouteStopDao
    abstract fun getTripDao(): TripDao
    abstract fun getRouteDao(): RouteDao
    abstract fun getTimePackDao(): TimePackDao
    abstract fun getTimeDao(): TimeDao
    abstract fun getFavoriteRouteDao(): FavoriteRouteDao

    companion object {
        /**
         * Each migration covers a single version jump, and Room chains them in order. A file at
         * version 3 runs 3→4, 4→5, 5→6 and 6→7. The third argument is always one below the start
         * version.
         */
        val MIGRATION_1_2: Migration = AppMigration(1, 2, 0)
        val MIGRATION_2_3: Migration = AppMigration(2, 3, 1)
        val MIGRATION_3_4: Migration = AppMigration(3, 4, 2)
        val MIGRATION_4_5: Migration = AppMigration(4, 5, 3)
        val MIGRATION_5_6: Migration = AppMigration(5, 6, 4)
        val MIGRATION_6_7: Migration = AppMigration(6, 7, 5)

        /**
         * Stays null until the first getInstance call, then holds the built database for the rest
         * of the process.
         */
        var INSTANCE: AppDatabase? = null

        /**
         * Alias of getInstance; both return the same cached object.
         */
        fun getDatabase(context: Context): AppDatabase = getInstance(context)

        fun getInstance(context: Context): AppDatabase {
            if (INSTANCE == null) {
                // The application context is used so the cached database does not keep a reference
                // to the Activity or Service passed in.
                INSTANCE = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "transport-database"
                ).addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7)
                    .build()
            }
            // INSTANCE was assigned just above whenever it was null, so the !! holds on this path.
            return INSTANCE!!
        }
    }
}

// Callers read the DAOs as properties (db.tripDao); the abstract getters above are what Room implements.
val AppDatabase.favoriteStopDao get() = getFavoriteStopDao()
val AppDatabase.stopDao get() = getStopDao()
val AppDatabase.calendarDao get() = getCalendarDao()
val AppDatabase.stopTimeDao get() = getStopTimeDao()
val AppDatabase.routeStopDao get() = getRouteStopDao()
val AppDatabase.tripDao get() = getTripDao()
val AppDatabase.routeDao get() = getRouteDao()
val AppDatabase.timePackDao get() = getTimePackDao()
val AppDatabase.timeDao get() = getTimeDao()
val AppDatabase.favoriteRouteDao get() = getFavoriteRouteDao()
