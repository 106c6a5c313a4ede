/*
 * Routes every flow value to one of several behaviours, chosen by the integer kind, in a single
 * FlowCollector whose source and arg hold that behaviour's collaborators: a downstream collector,
 * a Ref holding state, a node or a controller. Each emit casts source, arg and value to the types
 * its kind expects, so a mismatched kind and argument pair fails with ClassCastException. State
 * that must last between emits lives only in the Ref objects, lists and nodes passed in, and the
 * caller owns and shares them. Two larger branches are split into handleRendererEvent and
 * emitStartOnce.
 */
package androidx.room

import collection.ItemList
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.x_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.o_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.p_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.q_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.s_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.u_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.w_2
import indication.PressIndicatorNode
import interaction.Cancel
import interaction.Focus
import interaction.HoverEnter
import interaction.HoverExit
import interaction.Interaction
import interaction.Press
import interaction.Release
import interaction.Unfocus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.io.Serializable
import node.DrawInvalidation
import orientation.OrientationController
import ripple.RippleContainers
import ripple.RippleNode
import state.InteractionStateHolder

/**
 * kind picks the branch in emit; 0 to 8 have their own branches, and every other value falls to
 * the press-counting branch.
 */
class t_2(
    val kind: Int,
    val source: Any?,
    val arg: Any?
) : FlowCollector<Any?> {

    /**
     * Reorders its arguments: the collector becomes source and the serializable value becomes arg,
     * matching how branches 0, 3 and 5 read them.
     */
    constructor(serializable: Serializable, collector: FlowCollector<*>, kind: Int) :
        this(kind, collector, serializable)

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Example: arg ["a","B"] and a received set {"b","c"} give {"B"}; the spelling from
            // arg is emitted, not the received one.
            0 -> {
                // Emits the names from arg that match the received set, ignoring case
                val actions = source as FlowCollector<Any?>
                val current = value as Set<*>
                val known = mutableSetOf<String>()
                val desired = arg as Array<String>
                for (d in desired) {
                    for (c in current) {
                        // Every element of the received set must be a String, or the cast throws.
                        if (d.equals(c as String, ignoreCase = true)) known.add(d)
                    }
                }
                // A set with no match emits nothing, so downstream only ever sees non-empty sets.
                if (known.isNotEmpty()) actions.emit(known)
            }

            1 -> handleRendererEvent(value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.f_2)
            2 -> {
                val event = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.f_2
                val state = source as Ref.ObjectRef<Any?>
                // Fires b_2.h only on the step from a d_2 event to a c_2 event, judged against the
                // event stored by the previous emit.
                if (state.element is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.d_2 && event is c_2) {
                    (arg as l_2).c(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.h)
                }
                // Stored after the check, so the next emit compares against this event; swapping
                // the two steps would compare each event with itself.
                state.element = event
            }

            3 -> {
                val downstream = source as FlowCollector<Any?>
                val state = value as w_2?
                val model = arg as l_2
                // True when the new state equals the last entry of model.b; an empty list gives
                // null, which matches only a null state, and a null state maps to null anyway.
                val isRepeat = model.b.lastOrNull() == state
                // Each state subtype maps to its own render type, carrying the state's a and the
                // repeat flag; any null state is forwarded as null.
                val renderState: q_2? = when (state) {
                    is s_2 ->
                        m_2(state.a, isRepeat)
                    is u_2 ->
                        o_2(state.a, isRepeat)
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t_2 ->
                        n_2(state.a, isRepeat)
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.v_2 ->
                        p_2(state.a, isRepeat)
                    null -> null
                }
                downstream.emit(renderState)
            }

            4 -> {
                val event = value as Interaction
                val nav = arg as InteractionStateHolder
                val controller = source as ItemList<Interaction>
                // Start events are added; end events remove the start they refer to, so the list
                // holds only interactions still in progress.
                when (event) {
                    is HoverEnter,
                    is Focus,
                    is Press -> controller.add(event)

                    is HoverExit -> controller.remove(event.enter)
                    is Unfocus -> controller.remove(event.focus)
                    is Release -> controller.remove(event.press)
                    is Cancel -> controller.remove(event.press)
                }
                // Bit flags of the active interactions: 1 = focus, 2 = hover, 4 = press
                var deepLinkCount = 0
                // The mask is rebuilt from the whole list on every event, not adjusted per event.
                // Example: an active focus and press give 1 or 4 = 5.
                val count = controller.size
                run {
                    var i = 0
                    while (i < count) {
                        val e = controller.content[i]
                        if (e is HoverEnter) {
                            deepLinkCount = deepLinkCount or 2
                        } else if (e is Focus) {
                            deepLinkCount = deepLinkCount or 1
                        } else if (e is Press) {
                            deepLinkCount = deepLinkCount or 4
                        }
                        i++
                    }
                }
                // An empty list publishes 0.
                nav.flags.update(deepLinkCount)
            }

            5 -> {
                // Skips the first value, forwards the rest
                val skipped = arg as Ref.IntRef
                // The IntRef is shared across emits: the first value lifts it to 1 and is dropped,
                // and every later value is forwarded.
                if (skipped.element < 1) {
                    skipped.element++
                } else {
                    val collector = source as FlowCollector<Any?>
                    collector.emit(value)
                }
            }

            6 -> {
                // Stores the first matching value and stops the collection
                val predicate = source as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (arg as Ref.ObjectRef<Any?>).element = value
                    // The value is stored before the throw, and this collector is passed as the
                    // owner so that the collecting code can recognise its own abort.
                    throw AbortFlowException(this)
                }
            }

            // Any Number is accepted and truncated to Int before the check.
            7 -> emitStartOnce((value as Number).toInt())
            8 -> {
                val event = value as Interaction
                val model = source as RippleNode
                when (event) {
                    is Press -> {
                        // Reuse the cached container or create and cache a new one
                        val adView = (model.rippleContainer
                            ?: run {
                                // Created only when the node has no container yet and then cached
                                // on it, so later presses reuse the same container.
                                val factory = RippleContainers.createContainer(model.view)
                                model.rippleContainer = factory
                                factory
                            }).getRippleHostView(model)

                        // Colour, alpha, size and radius are read at press time, so later changes
                        // affect only new ripples.
                        adView.addRipple(
                            event,
                            model.bounded,
                            model.rippleSize,
                            model.rippleRadius,
                            model.color.value.value,
                            model.rippleAlpha.value.pressedAlpha,
                            model.invalidateRipple
                        )

                        // Kept so that Release and Cancel can remove the ripple; if no press has
                        // set it, they do nothing.
                        model.rippleHostView.value = adView
                    }

                    is Release -> {
                        model.rippleHostView.value?.removeRipple()
                    }

                    is Cancel -> {
                        model.rippleHostView.value?.removeRipple()
                    }

                    else -> {
                        // Hover, focus and any other interaction go to the state layer, which gets
                        // the coroutine scope from arg.
                        model.stateLayer.handleInteraction(
                            event,
                            arg as CoroutineScope
                        )
                    }
                }
            }

            else -> {
                // Counts presses still held. Example: two presses then one release leave 1, so the
                // indicator stays pressed.
                val event = value as Interaction
                val counter = source as Ref.IntRef
                when (event) {
                    is Press -> counter.element++
                    is Release -> counter.element--
                    is Cancel -> counter.element--
                }
                val shouldShow = counter.element > 0
                arg as PressIndicatorNode
                // The node is only redrawn when the pressed state actually changes, not on every
                // event.
                if (arg.isPressed != shouldShow) {
                    arg.isPressed = shouldShow
                    DrawInvalidation.invalidate(arg)
                }
            }
        }
    }

    /**
     * Sets whether media needs a user gesture, then sets the orientation; any exception on this
     * path is logged and swallowed, so the flow keeps collecting.
     */
    suspend fun handleRendererEvent(event: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.f_2) {
        try {
            MolocoLogger.info(
                "TemplateWebView",
                "Playlist item displaying event received: $event"
            )
            val rotator = source as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.d_2
            // WebView settings are changed on the main thread; the flag is true only for MRAID
            // events.
            withContext(Dispatchers.Main) {
                rotator.settings.mediaPlaybackRequiresUserGesture =
                    event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.f_2.MRAID
            }
            val region = arg as OrientationController
            MolocoLogger.info(
                "TemplateWebView",
                "Set playback: ${rotator.settings.mediaPlaybackRequiresUserGesture}"
            )
            if (event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.f_2.MRAID) {
                MolocoLogger.info(
                    "TemplateWebView",
                    "Playlist item displaying event is MRAID, setting orientation to: ${region.orientationProperties.value}"
                )
                val lock = rotator.f
                // Its orientation value maps one to one from x_2 to a_2, and properties.b is
                // passed through unchanged.
                val properties = region.orientationProperties.value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.v_2
                val v = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation.b_2(
                    when (properties.c) {
                        x_2.Portrait -> a_2.Portrait
                        x_2.Landscape -> a_2.Landscape
                        x_2.None -> a_2.None
                    },
                    properties.b
                )
                // The new value is published first, and then the controller is told that the
                // orientation was applied.
                lock.value = v
                region.onOrientationApplied()
                return
            }

            MolocoLogger.info(
                "TemplateWebView",
                "Playlist item displaying event is not MRAID, setting orientation to none"
            )
            // Non-MRAID events get a default-built value, which the log above reports as no
            // orientation, and the controller is not notified.
            rotator.f.value = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation.b_2()
        } catch (e: Exception) {
            MolocoLogger.info(
                "TemplateWebView",
                "Failed to access WebView settings",
                e
            )
        }
    }

    /**
     * Emits START to the collector the first time a positive count arrives. Example: counts 0, 2,
     * 3 send START once, at 2. The flag is never reset here, so later positive counts emit
     * nothing.
     */
    suspend fun emitStartOnce(i: Int) {
        if (i <= 0) return

        val started = arg as Ref.BooleanRef
        if (started.element) return

        started.element = true
        val collector = source as FlowCollector<Any?>
        collector.emit(SharingCommand.START)
    }
}
