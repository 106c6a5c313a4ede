package app.events

import app.db.DatabaseProvider
import android.os.SystemClock
import com.lannedor.transport.data.Calendar
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.RouteStop
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.data.TimePack
import com.lannedor.transport.data.Trip
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.service.SyncService2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import converters.StringListConverter
import logging.LogTreeRegistry
import okio.buffer
import okio.source

/**
 * The first-run import of the bundled timetable (assets JSON into Room), which SyncService2 runs in
 * one transaction: the kind-16 branch of the merged TaskRunner2, moved here with its lines as they
 * were.
 */
class BundledTimetableImport(
    val target: Any,        // the receiver the lambda captured
) : Runnable {

    override fun run() {
        // target must be a SyncService2, or this cast throws before any progress is reported.
        val context = target as SyncService2
        // Progress climbs 1, 5, 10, 33, 54, 74, 80, 90, 98, one step per stage, so stages
        // must keep this order.
        SyncService2.setSyncProgress(1)
        val routesStart = SystemClock.elapsedRealtime()
        context.applicationContext.assets.open("routes.json").use { stream ->
            val type = Types.newParameterizedType(List::class.java, Route2::class.java)
            val adapter: JsonAdapter<List<Route2>> = Moshi.Builder().build().adapter(type)
            val source = stream.source().buffer()
            // A malformed file makes fromJson throw here, before this table is cleared; only a
            // literal null result reaches the !! below.
            val list = adapter.fromJson(source)
            source.close()
            // The table is cleared before list!! is checked, so a null parse leaves it
            // empty when the NPE is thrown.
            DatabaseProvider.getDatabase(context).getRouteDao().deleteAll()
            val routeDao = DatabaseProvider.getDatabase(context).getRouteDao()
            routeDao.insertItems(list!!)
        }
        // Each stage time is measured with elapsedRealtime, which is monotonic, so a wall-clock
        // change during the sync does not skew it.
        val routesTime = SystemClock.elapsedRealtime() - routesStart
        SyncService2.setSyncProgress(5)
        val calendarStart = SystemClock.elapsedRealtime()
        context.applicationContext.assets.open("calendar.json").use { stream ->
            val type = Types.newParameterizedType(List::class.java, Calendar::class.java)
            val adapter: JsonAdapter<List<Calendar>> = Moshi.Builder().build().adapter(type)
            val source = stream.source().buffer()
            val list = adapter.fromJson(source)
            source.close()
            DatabaseProvider.getDatabase(context).getCalendarDao().deleteAll()
            val calendarDao = DatabaseProvider.getDatabase(context).getCalendarDao()
            calendarDao.insertItems(list!!)
        }
        val calendarTime = SystemClock.elapsedRealtime() - calendarStart
        SyncService2.setSyncProgress(10)
        val tripsStart = SystemClock.elapsedRealtime()
        context.applicationContext.assets.open("trips.json").use { stream ->
            val type = Types.newParameterizedType(List::class.java, Trip::class.java)
            val adapter: JsonAdapter<List<Trip>> = Moshi.Builder().build().adapter(type)
            val source = stream.source().buffer()
            val list = adapter.fromJson(source)
            source.close()
            DatabaseProvider.getDatabase(context).getTripDao().deleteAll()
            val tripDao = DatabaseProvider.getDatabase(context).getTripDao()
            tripDao.insertItems(list!!)
        }
        val tripsTime = SystemClock.elapsedRealtime() - tripsStart
        SyncService2.setSyncProgress(33)
        val stopsStart = SystemClock.elapsedRealtime()
        // The id map must be built before stop_times is read, because each pack's stop ids
        // are resolved against it.
        var stopsById: Map<String, Stop2>? = null
        context.applicationContext.assets.open("stops.json").use { stream ->
            val type = Types.newParameterizedType(List::class.java, Stop2::class.java)
            val adapter: JsonAdapter<List<Stop2>> = Moshi.Builder().build().adapter(type)
            val source = stream.source().buffer()
            val list = adapter.fromJson(source)
            // Duplicate stop ids keep the last stop, because toMap lets later pairs overwrite
            // earlier ones.
            stopsById = list?.map { it.id to it }?.toMap()
            source.close()
            DatabaseProvider.getDatabase(context).getStopDao().deleteAll()
            val stopDao = DatabaseProvider.getDatabase(context).getStopDao()
            stopDao.insertItems(list!!)
        }
        SyncService2.setSyncProgress(54)
        if (stopsById != null) {
            // Thread CPU time is used here, so the parsing and insert figures leave out
            // time the thread spends blocked, unlike the elapsedRealtime totals.
            val parseStart = SystemClock.currentThreadTimeMillis()
            context.applicationContext.assets.open("stop_times.json").use { stream ->
                val type = Types.newParameterizedType(List::class.java, TimePack::class.java)
                val adapter: JsonAdapter<List<TimePack>> = Moshi.Builder().build().adapter(type)
                val source = stream.source().buffer()
                val list = adapter.fromJson(source)
                source.close()
                SyncService2.setSyncProgress(74)
                // resolve each pack's stop ids to stop names
                for (pack in list!!) {
                    val names = ArrayList<String>()
                    for (s in pack.stops) {
                        // A stop id missing from stops.json, or a stop with a null name,
                        // throws and ends the sync after the tables above are already
                        // replaced.
                        names.add(stopsById!![s]?.name!!)
                    }
                    // stopNames stays index-aligned with pack.stops, with one name per id in the
                    // same order.
                    pack.stopNames = names
                }
                LogTreeRegistry.i("@sync parsing " + (SystemClock.currentThreadTimeMillis() - parseStart) + " msec")
                val insertStart = SystemClock.currentThreadTimeMillis()
                // This table is cleared only after every pack has resolved, so a missing stop id
                // leaves the old TimePack rows in place.
                DatabaseProvider.getDatabase(context).getTimePackDao().deleteAll()
                SyncService2.setSyncProgress(80)
                DatabaseProvider.getDatabase(context).getTimePackDao().insertItems(list)
                SyncService2.setSyncProgress(90)
                LogTreeRegistry.i("@sync insert " + (SystemClock.currentThreadTimeMillis() - insertStart) + " mSec")
            }
        }
        // This interval spans both stops.json and stop_times.json.
        val stopsTime = SystemClock.elapsedRealtime() - stopsStart
        SyncService2.setSyncProgress(98)
        val routeStopsStart = SystemClock.elapsedRealtime()
        val database = DatabaseProvider.getDatabase(context)
        // Runs last because it reads the stops table written above.
        rebuildRouteStops(database)
        val routeStopsTime = SystemClock.elapsedRealtime() - routeStopsStart
        // Total is the sum of the five phases, for example 10 + 5 + 20 + 300 + 40 = 375
        // ms. It is not wall-clock time from the start.
        LogTreeRegistry.i(
            "@sync-timing Routes: ${routesTime}ms | Calendar: ${calendarTime}ms | Trips: ${tripsTime}ms" +
                " | StopsAndTimes: ${stopsTime}ms | RouteStops: ${routeStopsTime}ms" +
                " | Total: ${routesTime + calendarTime + tripsTime + stopsTime + routeStopsTime}ms"
        )
    }

    companion object {
        /** The route_stops rebuild, shared with SyncWorker's remote import. */
        fun rebuildRouteStops(database: AppDatabase) {
            val routeStopDao = database.getRouteStopDao()
            val stopDao = database.getStopDao()
            // rebuild the route-stop table from the stops' route links
            routeStopDao.deleteAll()
            // Each raw row's stops string becomes one RouteStop per stop, and all of them share
            // the row's routeId, shortName and type. They are built lazily, so only one batch is
            // held at a time. For example, 1,200 links are inserted as batches of 500, 500 and
            // 200.
            for (batch in stopDao.getAllRouteStops().asSequence().flatMap { raw ->
                StringListConverter.fromString(raw.stops).map { RouteStop(it, raw.routeId, raw.shortName, raw.type) }
            }.chunked(500)) {
                // With no route links the loop never runs, and the table stays empty after
                // deleteAll.
                routeStopDao.insertAll(batch)
            }
        }
    }
}
