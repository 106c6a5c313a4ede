/*
 * Dispatches a two-argument function reference by c: running a transaction block on a w0_2,
 * logging an analytics event, loading a TimePackDao batch, updating a trip's last stop, or
 * reacting to a focus change on a PinnableFocusNode or a FocusStateNode. Both focus branches act
 * only when the node is attached and hasFocus differs between the old and new state. On a gain
 * they pin a handle obtained while observing reads, and on a loss they release it. Cases 0 and 1
 * have the same body and return whatever TransactionRunner.run returns.
 */
package androidx.room

import analytics.EventLogger
import blocks.ReadPinHandle
import com.lannedor.transport.dao.TimePackDao
import com.lannedor.transport.dao.TripDao
import coroutines.CoroutineLauncher
import effects.FocusEffect
import focus.FocusStateValue
import focus.FocusStatus
import foundation.FocusStateNode
import input.PinnableFocusNode
import interaction.FocusGained
import interaction.FocusLost
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import layout.NodeUtils
import pinning.PinHandle
import reads.ReadFocusPinHandle
import transaction.TransactionRunner

class s0(
    i: Int, o: Any?,
    kClass: Class<*>, name: String, signature: String, mode: Int,
    @JvmField val c: Int,
) : FunctionReferenceImpl(i, o, kClass, name, signature, mode), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (c) {
            0 -> {
                val block = p1 as Function1<Continuation<Any?>, Any?>
                val continuation = p2 as Continuation<Any?>?
                return TransactionRunner.run(receiver as w0_2, block, continuation)
            }

            1 -> {
                val block = p1 as Function1<Continuation<Any?>, Any?>
                val continuation = p2 as Continuation<Any?>?
                return TransactionRunner.run(receiver as w0_2, block, continuation)
            }

            2 -> {
                val event = p1 as String
                val params = p2 as Map<String, Any?>?
                val vm = receiver as EventLogger
                vm.logEvent(event, params)
                return Unit
            }

            3 -> {
                val oldState = p1 as FocusStatus
                val newState = p2 as FocusStatus
                val node = receiver as PinnableFocusNode
                if (node.isAttached) {
                    // Both states are cast to FocusStateValue, so any other FocusStatus
                    // implementation fails here.
                    val isGained = (newState as FocusStateValue).hasFocus()
                    if (isGained != (oldState as FocusStateValue).hasFocus()) {
                        if (isGained) {
                            // observeReads fills ref through ReadPinHandle; if ref stays empty,
                            // pinHandle becomes null and nothing is pinned.
                            val ref = Ref.ObjectRef<PinHandle>()
                            NodeUtils.observeReads(node, ReadPinHandle(3, ref, node))
                            node.pinHandle = ref.element?.also {
                                it.pin()
                            }
                        } else {
                            // The handle is released before the field is cleared; a node that held
                            // no handle simply gets null again.
                            node.pinHandle?.release()
                            node.pinHandle = null
                        }
                    }
                }
                return Unit
            }

            4 -> {
                // Any Number is accepted and narrowed with toInt, so a Long outside the Int range
                // wraps around.
                val from = (p1 as Number).toInt()
                val limit = (p2 as Number).toInt()
                return (receiver as TimePackDao).loadBatch(from, limit)
            }

            5 -> {
                val tripId = (p1 as Number).toInt()
                val stopId = p2 as String
                val dao = receiver as TripDao
                dao.updateLastStopId(tripId, stopId)
                return Unit
            }

            else -> {
                val oldState = p1 as FocusStatus
                val newState = p2 as FocusStatus
                val node = receiver as FocusStateNode
                if (node.isAttached) {
                    val isGained = (newState as FocusStateValue).hasFocus()
                    if (isGained != (oldState as FocusStateValue).hasFocus()) {
                        // The listener receives the new focus value before any effect, pinning or
                        // bounds update runs.
                        val focusListener = node.focusListener
                        if (focusListener != null) {
                            focusListener.invoke(isGained)
                        }
                        if (isGained) {
                            // On a gain, FocusEffect is launched in the node's scope and a handle
                            // is pinned the same way as in the pinnable branch.
                            CoroutineLauncher.launch(node.coroutineScope(), null, null, FocusEffect(node, null, 12), 3)

                            val ref = Ref.ObjectRef<PinHandle>()
                            NodeUtils.observeReads(node, ReadFocusPinHandle(9, ref, node))
                            node.pinHandle = ref.element?.also {
                                it.pin()
                            }

                            // Bounds are updated on a gain only when layout info exists and is
                            // placed, but always on a loss.
                            val layoutInfo = node.layoutInfo
                            if (layoutInfo != null && layoutInfo.isPlaced()) {
                                node.updateBounds()
                            }
                        } else {
                            node.pinHandle?.release()
                            node.pinHandle = null
                            node.updateBounds()
                        }
                        // Semantics are invalidated after every real focus change, whether gain or
                        // loss.
                        NodeUtils.invalidateSemantics(node)
                        val interactionSource = node.interactionSource
                        if (interactionSource != null) {
                            if (isGained) {
                                // A FocusGained still recorded from earlier is closed with a
                                // matching FocusLost first, so at most one FocusGained stays open
                                // on the source.
                                node.focusInteraction?.let {
                                    node.emitInteraction(interactionSource, FocusLost(it))
                                    node.focusInteraction = null
                                }
                                val value = FocusGained()
                                node.emitInteraction(interactionSource, value)
                                // Storing the FocusGained lets the next loss emit a FocusLost tied
                                // to it.
                                node.focusInteraction = value
                            } else {
                                node.focusInteraction?.let {
                                    node.emitInteraction(interactionSource, FocusLost(it))
                                    node.focusInteraction = null
                                }
                            }
                        }
                    }

                }
                return Unit
            }
        }
    }
}
