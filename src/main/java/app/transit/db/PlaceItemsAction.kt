/*
 * Places every measured item, then every extra item, into a snapshot scope with one shared
 * look-ahead flag, and marks the scope as placing while the loops run.
 */
package app.transit.db

import layout.SnapshotScope
import state.InvalidatorState

class PlaceItemsAction(
    private val placementInvalidator: InvalidatorState,
    private val items: ArrayList<MeasuredItem>,
    private val extraItems: List<MeasuredItem>,
    private val isLookingAhead: Boolean,
) : (SnapshotScope) -> Unit {
    override fun invoke(scope: SnapshotScope) {
        scope.isPlacingItems = true
        for (index in 0 until items.size) {
            items[index].place(scope, isLookingAhead)
        }
        // Extra items go after the main list, so they come later in placement order.
        for (index in 0 until extraItems.size) {
            extraItems[index].place(scope, isLookingAhead)
        }
        scope.isPlacingItems = false
        // Reading the state ties this placement to later changes of it.
        placementInvalidator.value
    }
}
