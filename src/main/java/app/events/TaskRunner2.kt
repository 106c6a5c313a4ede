/*
 * Runs one of sixteen deferred tasks, picked by kind, against a captured receiver, so a single
 * Runnable class can be posted in place of many lambdas. Most kinds cast the target and call one
 * method. The others carry inline logic: dispatching pause and stop lifecycle events, launching a
 * coroutine guarded by an atomic flag, and two traced passes that re-measure layout and then check
 * for semantics or content-capture changes. The target's runtime type must match the kind, because
 * every branch casts without checking. Kinds outside 0 to 15 do nothing.
 */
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
                // ON_PAUSE goes out only when c is 0, and it sets d so the stop check below can
                // pass in this run or a later one. ON_STOP also needs b to be 0 and records e
                // afterward; with c and b both 0, both events fire, pause first.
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
                // isCurrent is read before the compare-and-set. The CAS runs first in the
                // condition, so p becomes true whenever it was false, even when c is 0 and nothing
                // is launched; while p stays true, later runs never launch.
                val isCurrent = monitor.c > 0
                if (monitor.p.compareAndSet(false, true) && isCurrent) {
                    // Launches the l1_2 block on the coroutine scope obtained from l, with s
                    // passed as the second argument.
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
            // Closes the captured connection; nothing is read from it here.
            12 -> (target as HttpURLConnection).disconnect()
            13 -> q8_2.a(target as AtomicReference<*>, null)
            14 -> {
                val checker = (target as o2.a0_2)
                // Each step runs in its own trace section, and finally ends that section even when
                // the step throws, so begin and end calls stay paired. H is cleared only when both
                // steps return normally; an exception leaves it set.
                Trace.beginSection("measureAndLayout")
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
                // Everything in this branch, including clearing o at the end, happens only when
                // e() returns true; otherwise the run does nothing.
                if (checker.e()) {
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        checker.b.s(true)
                        // Walk the occupied slots of the tracked id set; ids that
                        // d() no longer reports get a VIEW_DISAPPEAR event.
                        val buf = checker.m.b; val strIdx = checker.m.a
                        // Each long in strIdx packs eight one-byte slot markers for the ids in
                        // buf. The walk covers groups 0 through last, so an array shorter than 2
                        // means no groups and the loop is skipped.
                        val last = strIdx.size - 2
                        if (last >= 0) {
                            var base = 0
                            while (true) {
                                var ctrl = strIdx[base]
                                // Groups that fail this mask test against the constant are skipped
                                // whole; otherwise each of their markers is examined.
                                if ((ctrl.inv() shl 7 and ctrl and -9187201950435737472L) != -9187201950435737472L) {
                                    // slots is 8 for every group before last and 7 for the last
                                    // one. With base 2 and last 5, (2-5).inv() is 2 and ushr 31
                                    // gives 0, so 8; with base equal to last, 0.inv() is -1 and
                                    // ushr 31 gives 1, so 7.
                                    val slots = 8 - ((base - last).inv() ushr 31)
                                    for (slot in 0 until slots) {
                                        // A low-byte marker below 128 selects this slot. The buf
                                        // index is the group times 8 plus the slot, so group 2,
                                        // slot 3 reads buf[19].
                                        if ((ctrl and 255L) < 128L) {
                                            val idx = (base shl 3) + slot
                                            val semanticsId = buf[idx]
                                            // Each id that d() no longer contains gets a
                                            // VIEW_DISAPPEAR event queued on e, stamped with l,
                                            // and i is signalled once per such id.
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
                                        // Shifts the next slot's marker into the low byte.
                                        ctrl = ctrl shr 8
                                    }
                                    // Only the group at last is short, so this ends the walk after
                                    // its slots; the base == last check ends it when that group
                                    // was skipped.
                                    if (slots != 8) break
                                }
                                if (base == last) break
                                base++
                            }
                        }
                        // Appear events are sent only after all disappear events are queued,
                        // starting from the semantics owner's a() with n.
                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            checker.g(checker.b.semanticsOwner.a(), checker.n)
                        } finally {
                            Trace.endSection()
                        }
                        // b() and k() run after both passes, and then o is cleared. If any step
                        // throws, the outer finally still ends the trace section, but o stays set.
                        checker.b(checker.d())
                        checker.k()
                        checker.o = false
                    } finally {
                        Trace.endSection()
                    }
                }
            }
        }
    }
}
