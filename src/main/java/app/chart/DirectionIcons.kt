package app.chart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.PathNode.Close
import androidx.compose.ui.graphics.vector.PathNode.LineTo
import androidx.compose.ui.graphics.vector.PathNode.MoveTo
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import app.dispatch.DirectionFilter
import kotlinx.coroutines.launch

/**
 * Arrow icons for a [DirectionFilter], morphing between shapes when the
 * filter changes. Shapes are defined on a 24x24 grid and scaled to the canvas.
 */
object DirectionIcons {

    // Large up arrow: triangle arrowhead + shaft as a contiguous path,
    // centered about x=12, vertical extent 2..22.
    val upPathNodes = listOf(
        MoveTo(12f, 2f),      // tip
        LineTo(18f, 10f),     // right shoulder
        LineTo(14f, 10f),     // shaft right neck
        LineTo(14f, 22f),     // shaft bottom right
        LineTo(10f, 22f),     // shaft bottom left
        LineTo(10f, 10f),     // shaft left neck
        LineTo(6f, 10f),      // left shoulder
        Close,
    )

    // Large down arrow, the mirror image of the up arrow.
    val downPathNodes = listOf(
        MoveTo(12f, 22f),
        LineTo(6f, 14f),
        LineTo(10f, 14f),
        LineTo(10f, 2f),
        LineTo(14f, 2f),
        LineTo(14f, 14f),
        LineTo(18f, 14f),
        Close,
    )

    // Small up arrow on the left half.
    val leftPathNodes = listOf(
        MoveTo(7f, 4f),       // tip
        LineTo(12f, 9f),      // right shoulder
        LineTo(9f, 9f),
        LineTo(9f, 20f),
        LineTo(5f, 20f),
        LineTo(5f, 9f),
        LineTo(2f, 9f),       // left shoulder
        Close,
    )

    // Small down arrow on the right half.
    val rightPathNodes = listOf(
        MoveTo(17f, 20f),     // tip
        LineTo(12f, 15f),     // left shoulder
        LineTo(15f, 15f),     // shaft left neck
        LineTo(15f, 4f),      // shaft top left
        LineTo(19f, 4f),      // shaft top right
        LineTo(19f, 15f),     // shaft right neck
        LineTo(22f, 15f),     // right shoulder
        Close,
    )

    // Degenerate path collapsed to the centre, used to grow or shrink a shape.
    val idlePathNodes = listOf(
        MoveTo(12f, 12f),
        LineTo(12f, 12f),
        LineTo(12f, 12f),
        LineTo(12f, 12f),
        LineTo(12f, 12f),
        LineTo(12f, 12f),
        LineTo(12f, 12f),
        Close,
    )

    // 0: both small arrows, 1: down arrow only, 2: up arrow only.
    fun pathPairFor(filter: DirectionFilter): Pair<List<PathNode>, List<PathNode>> =
        when (filter.ordinal) {
            // Ordinal 0 pairs the two small arrows, so shape A and shape B are each visible at
            // once.
            0 -> leftPathNodes to rightPathNodes
            // Shape A collapses into the centre point while shape B becomes the down arrow.
            1 -> idlePathNodes to downPathNodes
            // Shape A becomes the up arrow while shape B collapses into the centre point.
            2 -> upPathNodes to idlePathNodes
            else -> throw NoWhenBranchMatchedException()
        }

    /**
     * Icon is fixed at 24dp, and its shapes are scaled from the 24x24 grid to the canvas.
     */
    @Composable
    fun AnimatedDirectionIcon(
        directionFilter: DirectionFilter,
        modifier: Modifier = Modifier,
    ) {
        val tint = LocalContentColor.current
        // Both filters start equal, so the first composition draws the current shape without a
        // morph.
        var currentFilter by remember { mutableStateOf(directionFilter) }
        var previousFilter by remember { mutableStateOf(directionFilter) }
        // progressA runs from 0 to 1 as the morph fraction; progressB runs from 1 to 0 and drives
        // the shrink.
        val progressA = remember { Animatable(1f) }
        val progressB = remember { Animatable(0f) }
        // True only while a morph is running, so a change that arrives mid-morph can resume from
        // the current progress.
        var isMorphing by remember { mutableStateOf(false) }

        // Keyed on the filter, so a new value cancels the running morph and starts this block
        // again.
        LaunchedEffect(directionFilter) {
            // Skips the restart caused by the initial composition, when the two filters already
            // match.
            if (currentFilter == directionFilter) return@LaunchedEffect
            previousFilter = currentFilter
            currentFilter = directionFilter
            if (!isMorphing) {
                isMorphing = true
                progressA.snapTo(0f)
                progressB.snapTo(1f)
            } else {
                // Interrupted morph: progressA takes progressB's value, and progressB flips to its
                // complement. With progressB at 0.3, progressA becomes 0.3 and progressB becomes
                // 0.7.
                progressA.snapTo(progressB.value)
                progressB.snapTo(1f - progressB.value)
            }
            // Runs in parallel so both animations share the same 500 ms duration.
            launch {
                progressA.animateTo(1f, tween(500, easing = FastOutSlowInEasing))
            }
            progressB.animateTo(0f, tween(500, easing = FastOutSlowInEasing))
            // Reached only when progressB finishes; a cancelled run leaves the flag set for the
            // next change.
            isMorphing = false
        }

        // Destructured pairs give shape A and shape B for each filter; these index lists come from
        // pathPairFor.
        val (currentPathA, currentPathB) = pathPairFor(currentFilter)
        val (prevPathA, prevPathB) = pathPairFor(previousFilter)

        // The Animatable is captured and its value is read at draw time, so each frame redraws
        // without recomposing.
        val draw = remember(progressA, currentPathA, prevPathA, currentPathB, prevPathB, tint) {
            DirectionDraw(progressA, currentPathA, prevPathA, currentPathB, prevPathB, tint)
        }
        Canvas(
            modifier = modifier.size(24.dp).graphicsLayer {
                // Scale dips to 0.8 at the start of a morph and returns to 1 as progressB reaches
                // 0.
                val shrink = 1f - progressB.value * 0.2f
                scaleX = shrink
                scaleY = shrink
            },
            onDraw = draw,
        )
    }

    // Draw callback, recreated only when its animated state, paths or tint change.
    private data class DirectionDraw(
        val progressA: Animatable<Float, AnimationVector1D>,
        val currentPathA: List<PathNode>,
        val prevPathA: List<PathNode>,
        val currentPathB: List<PathNode>,
        val prevPathB: List<PathNode>,
        val tint: Color,
    ) : (DrawScope) -> Unit {
        /**
         * Both shapes use the same fraction t, so they morph in step.
         */
        override fun invoke(scope: DrawScope) = with(scope) {
                // Both shapes morph from the previous filter's paths to the current ones.
                val t = progressA.value
                // Grid units to pixels. On a 48px canvas the scale is 2, so the tip at (12, 2) is
                // drawn at (24, 4).
                val scale = size.minDimension / 24f
                drawPath(
                    path = lerpPathNodes(prevPathA, currentPathA, t).toPath(scale),
                    color = tint,
                    style = Fill,
                )
                drawPath(
                    path = lerpPathNodes(prevPathB, currentPathB, t).toPath(scale),
                    color = tint,
                    style = Fill,
                )
            }
    }

    /**
     * Lists are paired node by node and must have matching node kinds at each index. Every shape
     * here has MoveTo, six LineTo and Close, which keeps them compatible.
     */
    fun lerpPathNodes(
        from: List<PathNode>,
        to: List<PathNode>,
        fraction: Float,
    ): ArrayList<PathNode> {
        val fromNodes = from.iterator()
        val toNodes = to.iterator()
        // Extra nodes in the longer list are dropped.
        val result = ArrayList<PathNode>(minOf(from.size, to.size))
        while (fromNodes.hasNext() && toNodes.hasNext()) {
            val fromNode = fromNodes.next()
            val toNode = toNodes.next()
            result += when {
                fromNode is MoveTo && toNode is MoveTo ->
                    MoveTo(
                        lerp(fromNode.x, toNode.x, fraction),
                        lerp(fromNode.y, toNode.y, fraction),
                    )
                fromNode is LineTo && toNode is LineTo ->
                    LineTo(
                        lerp(fromNode.x, toNode.x, fraction),
                        lerp(fromNode.y, toNode.y, fraction),
                    )
                fromNode is Close && toNode is Close -> Close
                else -> error("Incompatible path nodes: $fromNode and $toNode")
            }
        }
        return result
    }

    /**
     * Grid coordinates are multiplied by scale, and nodes other than MoveTo, LineTo and Close are
     * skipped.
     */
    fun ArrayList<PathNode>.toPath(scale: Float): Path = Path().also { geometry ->
        val path = geometry.asAndroidPath()
        forEach { node ->
            when (node) {
                is MoveTo -> path.moveTo(node.x * scale, node.y * scale)
                is LineTo -> geometry.lineTo(node.x * scale, node.y * scale)
                is Close -> path.close()
                else -> Unit
            }
        }
    }
}
