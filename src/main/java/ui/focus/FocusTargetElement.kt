/*
 * An element that builds a FocusEventNode wired to the owner callback and rewires it on each
 * update. Two elements are equal when they hold the same owner instance, and the hash comes from
 * that owner, so equal elements hash alike.
 */
package ui.focus

import app.dispatch2.DispatchLambda
import nodes.NodeElement

internal class FocusTargetElement(
    val owner: DispatchLambda,
) : NodeElement<FocusEventNode>() {

    override fun createNode(): FocusEventNode {
        val node = FocusEventNode()
        node.callback2 = owner
        return node
    }

    override fun updateNode(node: FocusEventNode) {
        node.callback2 = owner
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is FocusTargetElement && owner === other.owner)
    }

    override fun hashCode(): Int {
        return owner.hashCode()
    }
}
