/*
 * A singleton node element that creates a fresh FlagHolder(0, null, 15) on each call, never
 * updates it, and is equal only to itself.
 */
package ui.focus

import nodes.NodeElement

object EmptyFocusElement : NodeElement<FlagHolder>() {

    override fun createNode(): FlagHolder = FlagHolder(0, null, 15)

    override fun updateNode(node: FlagHolder) {}

    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return 1739042953
    }
}
