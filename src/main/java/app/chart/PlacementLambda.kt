package app.chart

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

/** Places two measured children side by side in a row, each centred vertically. */
class PlacementLambda(
    val height: Int,
    val firstPlaceable: Placeable,
    val startOffset: Int,
    val gap: Int,
    val secondPlaceable: Placeable,
) : (PlacementScope) -> Unit {
    /**
     * Each child's vertical offset is half the leftover height, so the child is centred
     * vertically. A child taller than height gets a negative offset.
     */
    override fun invoke(scope: PlacementScope) {
        with(scope) { firstPlaceable.placeRelative(startOffset, (height - firstPlaceable.height) / 2) }
        // Second child starts after the first child's width plus the gap.
        with(scope) { secondPlaceable.placeRelative(startOffset + firstPlaceable.width + gap, (height - secondPlaceable.height) / 2) }
    }
}
