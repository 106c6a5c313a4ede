package app.events

import app.activity.ViewHolderCallback
import app.db.DatabaseProvider
import android.os.SystemClock
import android.os.Trace
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.firebase.installations.FirebaseInstallations
import com.lannedor.transport.data.Calendar
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.data.TimePack
import com.lannedor.transport.data.Trip
import com.lannedor.transport.service.SyncService2
import com.mbridge.msdk.config.component.status.b_2
import com.my.target.common.MyTargetContentProvider
import com.my.target.u9_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.d0_2
import com.squareup.moshi.g0_2
import com.startapp.sdk.internal.c8_2
import com.startapp.sdk.internal.dh_2
import com.startapp.sdk.internal.gi_2
import com.startapp.sdk.internal.hh_2
import com.startapp.sdk.internal.q7_2
import com.startapp.sdk.internal.q8_2
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicReference

class TaskRunner2(
    val target: Any,        // the receiver the lambda captured
    val kind: Int,          // selects which task runs
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as u9_2).b()
            1 -> {
                val dispatcher = (target as ProcessLifecycleOwner)
                // ON_STOP needs d, which is set only after ON_PAUSE, so stop is never dispatched
                // before pause.
                if (dispatcher.c == 0) {
                    dispatcher.d = true
                    dispatcher.g.c(Lifecycle.Event.ON_PAUSE)
                }
                if (dispatcher.b == 0 && dispatcher.d) {
                    dispatcher.g.c(Lifecycle.Event.ON_STOP)
                    dispatcher.e = true
                }
            }
            2 -> {
                val monitor = (target as androidx.room.o1_2)
                val isCurrent = monitor.c > 0
                // compareAndSet runs before c is checked, so the first run flips p even when c is
                // 0, and later runs never launch.
                if (monitor.p.compareAndSet(false, true) && isCurrent) {
                    ov.b0_2.z(
                        monitor.l.getCoroutineScope(), monitor.s, null,
                        androidx.room.l1_2(monitor, null, 0), 2,
                    )
                }
            }
            3 -> (target as MyTargetContentProvider).a()
            4 -> ViewHolderCallback.run(target as ViewHolderCallback)
            5 -> {
                val initializer = (target as WorkInitializer)
                initializer.d.runCriticalSection(
                    com.appodeal.ads.regulator.n_2(initializer, 8),
                )
            }
            6 -> {
                val installations = (target as FirebaseInstallations)
                installations.b(false)
            }
            7 -> b_2.a(target as b_2)
            8 -> (target as c8_2).c()
            9 -> dh_2.a(target as hh_2)
            10 -> (target as gi_2).a()
            11 -> q7_2.a(target as q7_2)
            12 -> (target as HttpURLConnection).disconnect()
            13 -> q8_2.a(target as AtomicReference<*>, null)
            14 -> {
                val checker = (target as o2.a0_2)
                Trace.beginSection("measureAndLayout")
                // Each section is closed in finally so begin and end stay paired on a throw. H is
                // cleared only if both calls return.
                try {
                    checker.b.s(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    checker.e()
                } finally {
                    Trace.endSection()
                }
                checker.H = false
            }
            15 -> {
                val checker = (target as p1.d_2)
                if (checker.e()) {
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        checker.b.s(true)
                        // Walk the occupied slots of the tracked id set; ids that
                        // d() no longer reports get a VIEW_DISAPPEAR event.
                        val buf = checker.m.b; val strIdx = checker.m.a
                        val last = strIdx.size - 2
                        if (last >= 0) {
                            var base = 0
                            while (true) {
                                // Each Long holds eight one-byte slot controls, read from the low
                                // byte up and shifted 8 bits per slot. A low byte under 128 marks
                                // an occupied slot.
                                var ctrl = strIdx[base]
                                if ((ctrl.inv() shl 7 and ctrl and -9187201950435737472L) != -9187201950435737472L) {
                                    // For the final group (base == last) this gives 8 - 1 = 7
                                    // slots. Every earlier group gives 8 - 0 = 8.
                                    val slots = 8 - ((base - last).inv() ushr 31)
                                    for (slot in 0 until slots) {
                                        if ((ctrl and 255L) < 128L) {
                                            // The slot index is group * 8 + slot, so group 2, slot
                                            // 3 reads buf[19].
                                            val idx = (base shl 3) + slot
                                            val semanticsId = buf[idx]
                                            if (!checker.d().a(semanticsId)) {
                                                checker.e.add(
                                                    p1.e_2(
                                                        semanticsId,
                                                        checker.l,
                                                        p1.f_2.VIEW_DISAPPEAR,
                                                        null
                                                    )
                                                )
                                                checker.i.e(Unit)
                                            }
                                        }
                                        ctrl = ctrl shr 8
                                    }
                                    // Only the final, 7-slot group ends the scan here.
                                    if (slots != 8) break
                                }
                                if (base == last) break
                                base++
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            checker.g(checker.b.semanticsOwner.a(), checker.n)
                        } finally {
                            Trace.endSection()
                        }
                        checker.b(checker.d())
                        checker.k()
                        // o is cleared only when every step above returns. A throw leaves it set,
                        // with the outer section still closed.
                        checker.o = false
                    } finally {
                        Trace.endSection()
                    }
                }
            }
            else -> {
                val context = target as SyncService2
                // Progress climbs 1, 5, 10, 33, 54, 74, 80, 90, 98, one step per stage, so stages
                // must keep this order.
                SyncService2.updateProgress(1)
                val routesStart = SystemClock.elapsedRealtime()
                context.applicationContext.assets.open("routes.json").use { stream ->
                    val type = wa.a_2.R(Route2::class.java)
                    val adapter: JsonAdapter<List<Route2>> = g0_2(d0_2(0)).a(type)
                    val source = wa.a_2.n(wa.a_2.i0(stream))
                    val list = adapter.fromJson(source)
                    source.close()
                    // The table is cleared before list!! is checked, so a null parse leaves it
                    // empty when the NPE is thrown.
                    DatabaseProvider.getDatabase(context).getRouteDao().deleteAll()
                    val routeDao = DatabaseProvider.getDatabase(context).getRouteDao()
                    routeDao.insertItems(list!!)
                }
                val routesTime = SystemClock.elapsedRealtime() - routesStart
                SyncService2.updateProgress(5)
                val calendarStart = SystemClock.elapsedRealtime()
                context.applicationContext.assets.open("calendar.json").use { stream ->
                    val type = wa.a_2.R(Calendar::class.java)
                    val adapter: JsonAdapter<List<Calendar>> = g0_2(d0_2(0)).a(type)
                    val source = wa.a_2.n(wa.a_2.i0(stream))
                    val list = adapter.fromJson(source)
                    source.close()
                    DatabaseProvider.getDatabase(context).getCalendarDao().deleteAll()
                    val calendarDao = DatabaseProvider.getDatabase(context).getCalendarDao()
                    calendarDao.insertItems(list!!)
                }
                val calendarTime = SystemClock.elapsedRealtime() - calendarStart
                SyncService2.updateProgress(10)
                val tripsStart = SystemClock.elapsedRealtime()
                context.applicationContext.assets.open("trips.json").use { stream ->
                    val type = wa.a_2.R(Trip::class.java)
                    val adapter: JsonAdapter<List<Trip>> = g0_2(d0_2(0)).a(type)
                    val source = wa.a_2.n(wa.a_2.i0(stream))
                    val list = adapter.fromJson(source)
                    source.close()
                    DatabaseProvider.getDatabase(context).getTripDao().deleteAll()
                    val tripDao = DatabaseProvider.getDatabase(context).getTripDao()
                    tripDao.insertItems(list!!)
                }
                val tripsTime = SystemClock.elapsedRealtime() - tripsStart
                SyncService2.updateProgress(33)
                val stopsStart = SystemClock.elapsedRealtime()
                // The id map must be built before stop_times is read, because each pack's stop ids
                // are resolved against it.
                var stopsById: Map<String, Stop2>? = null
                context.applicationContext.assets.open("stops.json").use { stream ->
                    val type = wa.a_2.R(Stop2::class.java)
                    val adapter: JsonAdapter<List<Stop2>> = g0_2(d0_2(0)).a(type)
                    val source = wa.a_2.n(wa.a_2.i0(stream))
                    val list = adapter.fromJson(source)
                    stopsById = list?.map { it.id to it }?.toMap()
                    source.close()
                    DatabaseProvider.getDatabase(context).getStopDao().deleteAll()
                    val stopDao = DatabaseProvider.getDatabase(context).getStopDao()
                    stopDao.insertItems(list!!)
                }
                SyncService2.updateProgress(54)
                if (stopsById != null) {
                    // Thread CPU time is used here, so the parsing and insert figures leave out
                    // time the thread spends blocked, unlike the elapsedRealtime totals.
                    val parseStart = SystemClock.currentThreadTimeMillis()
                    context.applicationContext.assets.open("stop_times.json").use { stream ->
                        val type = wa.a_2.R(TimePack::class.java)
                        val adapter: JsonAdapter<List<TimePack>> = g0_2(d0_2(0)).a(type)
                        val source = wa.a_2.n(wa.a_2.i0(stream))
                        val list = adapter.fromJson(source)
                        source.close()
                        SyncService2.updateProgress(74)
                        // resolve each pack's stop ids to stop names
                        for (pack in list!!) {
                            val names = ArrayList<String>()
                            for (s in pack.stops) {
                                // A stop id missing from stops.json, or a stop with a null name,
                                // throws and ends the sync after the tables above are already
                                // replaced.
                                names.add(stopsById!![s]?.name!!)
                            }
                            pack.stopNames = names
                        }
                        qx.a_2.a("@sync parsing " + (SystemClock.currentThreadTimeMillis() - parseStart) + " msec")
                        val insertStart = SystemClock.currentThreadTimeMillis()
                        DatabaseProvider.getDatabase(context).getTimePackDao().deleteAll()
                        SyncService2.updateProgress(80)
                        DatabaseProvider.getDatabase(context).getTimePackDao().insertItems(list)
                        SyncService2.updateProgress(90)
                        qx.a_2.a("@sync insert " + (SystemClock.currentThreadTimeMillis() - insertStart) + " mSec")
                    }
                }
                // This interval spans both stops.json and stop_times.json.
                val stopsTime = SystemClock.elapsedRealtime() - stopsStart
                SyncService2.updateProgress(98)
                val routeStopsStart = SystemClock.elapsedRealtime()
                val database = DatabaseProvider.getDatabase(context)
                val routeStopDao = database.getRouteStopDao()
                val stopDao = database.getStopDao()
                // rebuild the route-stop table from the stops' route links
                routeStopDao.deleteAll()
                for (batch in gv.w_2.g(gv.w_2.n(stopDao.getAllRouteStops().asSequence(), x2.w_2(11)))) {
                    routeStopDao.insertAll(batch)
                }
                val routeStopsTime = SystemClock.elapsedRealtime() - routeStopsStart
                // Total is the sum of the five phases, for example 10 + 5 + 20 + 300 + 40 = 375
                // ms. It is not wall-clock time from the start.
                qx.a_2.a(
                    "@sync-timing Routes: ${routesTime}ms | Calendar: ${calendarTime}ms | Trips: ${tripsTime}ms" +
                        " | StopsAndTimes: ${stopsTime}ms | RouteStops: ${routeStopsTime}ms" +
                        " | Total: ${routesTime + calendarTime + tripsTime + stopsTime + routeStopsTime}ms"
                )
            }
        }
    }
}
