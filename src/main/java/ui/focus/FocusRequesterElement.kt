/*
 * An element whose node is the focus target's existing rootNode instead of a new one. It never
 * updates that node and is equal only to itself.
 */
package ui.focus

import nodes.NodeElement

class FocusRequesterElement(
    val focusNode: KeyEventTarget,
) : NodeElement<FlagHolder>() {

    override fun createNode(): FlagHolder = focusNode.rootNode

    override fun updateNode(node: FlagHolder) {}

    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return focusNode.rootNode.hashCode()
    }
}
