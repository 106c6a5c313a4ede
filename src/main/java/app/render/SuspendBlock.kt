/*
 * Packs many unrelated suspending actions into one function object: kind picks the branch, subject
 * is cast to whatever type that branch needs, and target serves as an index or amount for the
 * branches that read it. The branches include feeding image painter states from a flow, snapping a
 * list or grid to an item, running pointer input, spring-animating values back to zero, filling a
 * channel buffer from its source, and collecting interaction or event flows. The invoke receiver
 * is never read. Build each instance with the kind that matches its subject's type, because a
 * mismatch fails with ClassCastException at the cast.
 */
package app.render

import androidx.compose.runtime.d_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import channels.SourceChannel
import coil.compose.AsyncImagePainter
import collections.ItemBuffer
import com.appodeal.ads.regulator.usecases.e_2
import com.facebook.internal.z_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.j0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.p0_2
import controls.FrameBlock
import controls.InteractionState
import controls.OffsetState
import events.EventHub
import flow.LatestTransform
import flow.switchLatest
import gestures.GestureTarget
import gestures.InteractionNode
import io.ktor.utils.io.o0_2
import io.ktor.utils.io.t_2
import java.io.EOFException
import kotlin.jvm.internal.u0_2
import lazygrid.GridState
import lazylist.ListState
import layout.MeasuredNode
import motion.AnimatedState
import motion.animateState
import motion.springOf
import pointer.PointerInputNode
import widget.AnimationHolder

class SuspendBlock(
    private val subject: Any?,
    private val target: Int,
    private val kind: Int,
) : suspend (Any?) -> Any? {

    /**
     * Used for kinds that ignore target, which is then 0.
     */
    constructor(subject: Any?, kind: Int) : this(subject, 0, kind)

    override suspend fun invoke(receiver: Any?): Any? {
        when (kind) {
            // States reach the painter through PainterStateCollector, and the call stays suspended
            // in collect, so this branch ends only when that collection does.
            0 -> {
                val painter = subject as AsyncImagePainter
                val requests = d_2.m(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.d_2(painter, 8),
                )
                val transform = p0_2(painter, null, 8)
                switchLatest(requests, LatestTransform(transform, null))
                    .collect(PainterStateCollector(painter))
            }
            1 -> {
                // Moves to the target item at offset 0 and forces a remeasure.
                val state = subject as ListState
                val position = state.position
                // Pending prefetch is dropped only when the position really moves: with target 5
                // and the list already at index 5, offset 0, it is kept.
                if (position.index() != target || position.offset() != 0) {
                    val prefetcher = state.prefetcher
                    prefetcher.cancel()
                    prefetcher.handle = null
                    prefetcher.targetIndex = -1
                }
                position.update(target, 0)
                position.anchorKey = null
                val remeasurement = state.remeasurement
                if (remeasurement != null) {
                    (remeasurement as MeasuredNode).remeasure()
                }
            }
            // Same steps as kind 1, applied to a grid state.
            2 -> {
                val state = subject as GridState
                val position = state.position
                if (position.index() != target || position.offset() != 0) {
                    val prefetcher = state.prefetcher
                    prefetcher.cancel()
                    prefetcher.handle = null
                    prefetcher.targetIndex = -1
                }
                position.update(target, 0)
                position.anchorKey = null
                val remeasurement = state.remeasurement
                if (remeasurement != null) {
                    (remeasurement as MeasuredNode).remeasure()
                }
            }
            3 -> {
                val node = subject as PointerInputNode
                val handler: PointerInputEventHandler = node.handler
                // node.invoke() runs with the node's own handler as implicit receiver.
                with(handler) { node.invoke() }
            }
            4 -> {
                val animation = (subject as AnimationHolder).animation as AnimatedState
                val spec = springOf(stiffness = 400.0f, visibilityThreshold = 0.5f)
                // Drives the holder's animation to 0.0f with that spring.
                animateState(animation, 0.0f, spec, true, FrameBlock(6))
            }
            5 -> {
                // Only branch that returns a result instead of Unit.
                return (subject as t_2).g(1)
            }
            6 -> {
                val channel = subject as SourceChannel
                val source = channel.source
                val buffer = channel.buffer
                // Reads until the buffer holds the target amount; -1 means the source is exhausted.
                var read = 0L
                while (z_2.j0(buffer) < target && read >= 0L) {
                    // read is reset before each attempt so an EOFException leaves it at -1 and
                    // ends the loop; a read of 0 keeps looping.
                    read = -1L
                    try {
                        read = source.readInto(buffer, Long.MAX_VALUE)
                    } catch (e: EOFException) {
                        // End of input: read stays -1 and the channel gets closed below.
                    }
                }
                // Reaching the target with read at 0 or more leaves the channel open; if the check
                // already held on entry, read stays 0 and nothing is read.
                if (read == -1L) {
                    source.close()
                    channel.state.markDone()
                    channel.closed = o0_2(null)
                }
            }
            7 -> {
                val hub = subject as EventHub
                // A fresh ItemBuffer per invocation, handed with the hub to the collector.
                val buffer = ItemBuffer()
                hub.source.events.collect(androidx.room.t_2(4, buffer, hub))
            }
            8 -> {
                val offset = (subject as OffsetState).offset
                offset.animateTo(0.0f)
            }
            9 -> {
                val counter = u0_2(0)
                val state = subject as InteractionState
                val events = state.interactions.events
                val collector = androidx.room.t_2(9, counter, state)
                events.collect(collector)
            }
            10 -> {
                (subject as e_2).invoke()
            }
            11 -> {
                val firstCounter = u0_2(0)
                val secondCounter = u0_2(0)
                val thirdCounter = u0_2(0)
                val node = subject as InteractionNode
                val events = node.interactions.events
                val collector = j0_2(firstCounter, secondCounter, thirdCounter, node)
                events.collect(collector)
            }
            else -> {
                // Any kind other than 0 to 11 ends up here, casting subject to GestureTarget.
                z_2.P(subject as GestureTarget, null)
            }
        }
        // Collecting branches reach this only after their collect call returns.
        return Unit
    }
}
