/*
 * Routes a one-argument function reference to one of several receivers, choosing the branch by c
 * and casting both receiver and argument to what that branch expects, so a c that does not match
 * the bound receiver fails with a ClassCastException. Branch 0 sends a set of changed table ids
 * out to the observers held by r_2. Branches 1 to 5 forward the argument to view-model, analytics,
 * navigation or DAO calls. Every other c handles a focus change on a PressableNode, and each
 * branch returns Unit.
 */
package androidx.room

import actions.DefaultAppActions
import analytics.AnalyticsEvent
import analytics.DefaultAnalyticsTracker
import com.facebook.internal.z_2
import com.lannedor.transport.dao.StopTimeDao
import com.lannedor.transport.viewmodel.HomeViewModel
import com.lannedor.transport.viewmodel.NearbyViewModel
import coroutines.CoroutineLauncher
import foundation.EmitInteraction
import foundation.PressableNode
import interaction.UserInteraction
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import navigation.ActivityStarter
import app.dispatch.NearbyEvent
import routes.Route

class q_2(
    i: Int, receiver: Any?, kClass: Class<*>, name: String, signature: String, mode: Int,
    @JvmField val c: Int,
) : FunctionReferenceImpl(i, receiver, kClass, name, signature, mode), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (c) {
            0 -> {
                val changedTableIds: Set<Int> = p1 as Set<Int>
                val invalidationTracker: r_2 = receiver as r_2
                // Observers are copied into a list while the tracker's lock is held and notified
                // only after it is released, so callbacks run without the lock and changes to the
                // map during a callback do not disturb this loop.
                val lock: ReentrantLock = invalidationTracker.e
                lock.lock()
                val observers: List<f0_2> = try {
                    invalidationTracker.d.values.toList()
                } finally {
                    lock.unlock()
                }
                for (observer: f0_2 in observers) {
                    // Map the invalidated table ids to the names of the tables this observer watches
                    val tableIds: IntArray = observer.b
                    val mappedTableIds: Set<String> = when (tableIds.size) {
                        // An observer with no table ids is never notified, since the empty set
                        // fails the check below.
                        0 -> emptySet()
                        // With one id, the set observer.d is handed over as it is instead of
                        // building a new set for each notification.
                        1 -> if (changedTableIds.contains(tableIds[0])) observer.d else emptySet()
                        else -> buildSet {
                            tableIds.forEachIndexed { index, tableId ->
                                if (changedTableIds.contains(tableId)) {
                                    add(observer.c[index])
                                }
                            }
                        }
                    }
                    // Observers whose tables were not touched are skipped, so observer.a.a only
                    // ever receives a non-empty set.
                    if (!mappedTableIds.isEmpty()) {
                        observer.a.a(mappedTableIds)
                    }
                }
                return Unit
            }
            1 -> {
                val selectedTabId = p1 as String
                val vm = receiver as HomeViewModel
                vm.onRoutesTabSelected(selectedTabId)
                return Unit
            }

            2 -> {
                val event = p1 as NearbyEvent
                val vm = receiver as NearbyViewModel
                vm.onEvent(event)
                return Unit
            }

            3 -> {
                val value = p1 as AnalyticsEvent
                val vm = receiver as DefaultAnalyticsTracker
                vm.track(value)
                return Unit
            }

            4 -> {
                val params = p1 as Route
                val vm = receiver as DefaultAppActions
                // The route's id, name and type go to z_2.K0 with the logger before the activity
                // built from the route by a1_2.U is started.
                z_2.K0(vm.eventsLogger, params.id, params.name, params.type)
                ActivityStarter.start(vm.context, a1_2.U(params))
                return Unit
            }

            5 -> {
                val stopTimes = p1 as List<Nothing>
                val stopTimeDao = receiver as StopTimeDao
                stopTimeDao.insertAll(stopTimes)
                return Unit
            }

            else -> {
                // For any other c, p1 is the new focus flag of the PressableNode; true only calls
                // onFocusGained.
                val focused = p1 as Boolean
                val node = receiver as PressableNode
                val interactions = node.pressInteractions
                if (focused) {
                    node.onFocusGained()
                } else {
                    // Without an interaction source nothing is emitted, but the stored
                    // interactions are still cleared below.
                    if (node.interactionSource != null) {
                        // Walk the occupied slots of the map's open-addressing table
                        val values = interactions.values
                        val metadata = interactions.metadata
                        // metadata packs eight one-byte slot markers into each Long, and lastIndex
                        // is the last word scanned; a metadata array shorter than 2 means no word
                        // is scanned at all.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slots = metadata[i]
                                // The mask test on the whole word decides whether its eight bytes
                                // need to be examined one by one.
                                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // count is 8 for every word before lastIndex and 7 for
                                    // lastIndex itself: with lastIndex = 1, i = 0 gives (0 -
                                    // 1).inv() = 0, so 8; i = 1 gives 0.inv() = -1, whose ushr 31
                                    // is 1, so 7.
                                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until count) {
                                        // A byte below 128 marks a slot whose value is emitted,
                                        // and slot j of word i sits at values[i * 8 + j]; e.g.
                                        // word 1, byte 2 is index 10.
                                        if ((slots and 0xffL) < 128L) {
                                            val interaction = values[(i shl 3) + j] as UserInteraction
                                            // Each stored press interaction is emitted in its own
                                            // coroutine with EmitInteraction mode 0, while the
                                            // current interaction below uses mode 1.
                                            CoroutineLauncher.launch(
                                                node.coroutineScope(), null, null,
                                                EmitInteraction(node, interaction, null, 0), 3
                                            )
                                        }
                                        slots = slots shr 8
                                    }
                                    // Only the final word has a count of 7, so the scan ends right
                                    // after its bytes are read.
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                        val current = node.currentInteraction
                        if (current != null) {
                            CoroutineLauncher.launch(
                                node.coroutineScope(), null, null,
                                EmitInteraction(node, current, null, 1), 3
                            )
                        }
                    }
                    // Clearing happens after the launches, each of which already received its
                    // interaction as an argument.
                    interactions.clear()
                    node.currentInteraction = null
                    node.resetInput()
                }
                return Unit
            }
        }
    }
}
