/*
 * Lays out exactly two children in a row 60dp tall, with 16dp start padding, a 16dp gap and 16dp
 * end padding; PlacementLambda places both, each centred vertically.
 */
package app.chart

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

object TwoChildLayoutPolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Fewer than two measurables throws; any beyond the second are ignored.
        val header = measurables[0]
        val search = measurables[1]
        val headerHeightPx = 60.dp.roundToPx()
        val startPaddingPx = 16.dp.roundToPx()
        val gapPx = 16.dp.roundToPx()
        val endPaddingPx = 16.dp.roundToPx()

        // First child: any width, at most 60dp tall.
        val headerPlaceable = header.measure(
            constraints.copy(minWidth = 0, minHeight = 0, maxHeight = headerHeightPx),
        )

        // Second child gets the width left after the first child and the paddings.
        val remainingWidth = (constraints.maxWidth - startPaddingPx - headerPlaceable.width - gapPx - endPaddingPx)
        // At density 1 with maxWidth 360 and a 200px header, 360-16-200-16-16 leaves 112; a 320px
        // header gives -8, clamped to 0.
        val searchMaxWidth = if (remainingWidth < 0) 0 else remainingWidth

        val searchPlaceable = search.measure(
            Constraints(0, searchMaxWidth, 0, headerHeightPx),
        )

        // The row takes the full incoming max width and is always 60dp tall, whatever the children
        // measure.
        return layout(
            constraints.maxWidth,
            headerHeightPx,
            placementBlock = PlacementLambda(headerHeightPx, headerPlaceable, startPaddingPx, gapPx, searchPlaceable),
        )
    }
}
