/*
 * Builds a clickable surface as a single box layout node and composes the given content inside it.
 * The caller's modifier is extended in order: a surface marker, then background, computed color,
 * border and padding, then click handling. The click handling uses the interaction state, a
 * ripple, the enabled flag and onClick. The node is emitted through the composer's
 * start/create-or-reuse/update/end sequence, with content running between start and end. When the
 * changed flags allow skipping, nothing is emitted and the composer jumps to the group end.
 */
package app.transit.setup

import composer.AdContentComposer
import composeutil.KeyHashUpdater
import foundation.BorderSpec
import foundation.Clickables
import graphics.OutlineShape
import interaction.InteractionState
import keys.KeyHashes
import layout.BoxLayouts
import modifiers.ModifierMaterializer
import node.NodeSetters
import runtime.ComposerHandle
import runtime.ComposerState
import runtime.Updaters
import ui.Alignments
import ui.TextStyleParams

/**
 * Composable-style lambda taking a composer and a changed-flags Int; all styling inputs are fixed
 * at construction, so a new instance is needed to change any of them.
 */
class ContentSlot(
    val elevation: Float,
    val padding: Float,
    val durationMillis: Long,
    val shapes: InteractionState?,
    val content: AdContentComposer,
    val onClick: () -> Unit,
    val modifier: TextStyleParams,
    val background: OutlineShape,
    val border: BorderSpec?,
    val enabled: Boolean,
) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as ComposerHandle
        val changed = changedArg as Int
        // The low two bits of changed equal 2 in only one case: changed = 2 gives skipping false,
        // while 0, 1 or 3 give true.
        val skipping = (changed and 3) != 2
        val state = composer as ComposerState
        // shouldExecute gets the lowest changed bit plus that flag and decides between emitting
        // the node and skipping the whole group.
        if (state.shouldExecute(changed and 1, skipping)) {
            val localValue = LocalValues.localValue
            val marker = SurfaceMarker.instance
            val surfaceModifier = modifier.combine(marker)
            val overlay = state.consume(ElevationLocals.localOverlay) as ElevationOverlay
            // The surface color depends on durationMillis, the overlay just read from the
            // composer's locals, and elevation.
            val color = io.sentry.config.a_2.I(durationMillis, overlay, elevation, state)
            val styledModifier = io.sentry.config.a_2.H(surfaceModifier, background, color, border, padding)
            val ripple = Ripples.create()
            // Clicks are wired last, so the clickable area covers the background, border and
            // padding already applied.
            val clickableModifier = Clickables.makeClickable(styledModifier, shapes, ripple, enabled, null, null, onClick, 24)
            val policy = BoxLayouts.measurePolicy(Alignments.topStart, true)
            val keyHash = KeyHashes.hashOf(state.compoundKeyHash)
            val localMap = state.currentLocalMap()
            val materialized = ModifierMaterializer.materialize(clickableModifier, state)
            val factory = NodeSetters.factory
            // Emit the layout node, creating it on first composition and reusing it afterwards.
            state.startNode()
            if (state.inserting) {
                state.createNode(factory)
            } else {
                state.useNode()
            }
            Updaters.update(policy, NodeSetters.setMeasurePolicy, state)
            Updaters.update(localMap, NodeSetters.setLocalMap, state)
            val setKeyHash = NodeSetters.setCompositeKeyHash
            // The composite key hash is written on first insertion, or when the remembered value
            // differs. Otherwise the setter is not called again.
            if (state.inserting || state.rememberedValue() != keyHash) {
                KeyHashUpdater.applyKeyHash(keyHash, state, keyHash, setKeyHash)
            }
            Updaters.update(materialized, NodeSetters.setModifier, state)
            // Content runs after every setter and before endNode, so anything it emits is nested
            // under this box.
            content.invoke(state, 0)
            state.endNode(true)
        } else {
            state.skipToGroupEnd()
        }
        return Unit
    }

}
