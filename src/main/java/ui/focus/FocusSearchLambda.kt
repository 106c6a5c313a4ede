/*
 * Runs one step of a focus search inside a bounds scope, in one of two modes fixed at
 * construction. If the focus owner's active node is no longer activeNode, it returns true without
 * searching. Otherwise mode 0 searches startNode's children toward a target node, and any other
 * mode searches from the target rectangle.
 */
package ui.focus

import callbacks.FoundCallback
import geometry.Bounds
import layout.BoundsScope
import nodes.ViewRefresher

class FocusSearchLambda(
    val activeNode: FlagHolder,
    val startNode: FlagHolder,
    val target: Any,
    val searchFlags: Int,
    val searchParams: FoundCallback,
    val mode: Int,
) : (BoundsScope) -> Boolean? {

    override fun invoke(searchFn: BoundsScope): Boolean? {
        when (mode) {
            0 -> {
                val startNode = this.startNode
                val focused = (ViewRefresher.ownerOf(startNode).focusOwner as KeyEventTarget).activeNode()
                val result: Boolean?
                if (activeNode !== focused) {
                    result = true
                } else {
                    val found = FocusSearch.searchChildren(startNode, target as FlagHolder, searchFlags, searchParams)
                    // null keeps the search going while more content can still be laid out.
                    result = if (!found && searchFn.hasMoreContent()) null else found
                }
                return result
            }
            else -> {
                val startNode = this.startNode
                val focused = (ViewRefresher.ownerOf(startNode).focusOwner as KeyEventTarget).activeNode()
                val result: Boolean?
                if (activeNode !== focused) {
                    result = true
                } else {
                    // In this mode target must be a Bounds, while mode 0 needs a FlagHolder. A
                    // target of the wrong type throws ClassCastException.
                    val bounds = target as Bounds
                    val found = FocusSearch.searchFromRect(searchFlags, searchParams, startNode, bounds)
                    result = if (!found && searchFn.hasMoreContent()) null else found
                }
                return result
            }
        }
    }
}
