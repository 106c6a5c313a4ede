/*
 * Orders focus nodes for sorting. Focusable nodes come before non-focusable ones, and two
 * focusable nodes are ordered by their layout tree. To do that, it collects each node's chain of
 * layout ancestors root first, walks both chains down from the root to the first level where they
 * differ, and compares those two nodes' placeOrder. Two nodes on the same layout node compare
 * equal.
 */
package ui.focus

import nodes.TreeNode
import nodes.ViewRefresher

object FocusOrderComparator : Comparator<FlagHolder> {

    override fun compare(first: FlagHolder, second: FlagHolder): Int {
        val firstFocusable = FocusSearch.isFocusable(first)
        var i = 0
        if (firstFocusable && FocusSearch.isFocusable(second)) {
            var firstNode: TreeNode? = ViewRefresher.layoutNodeOf(first)
            var secondNode: TreeNode? = ViewRefresher.layoutNodeOf(second)
            // When both nodes share a layout node, or both have none, the walk is skipped and the
            // method falls through to return 0 at the end.
            if (firstNode != secondNode) {
                // Ancestor chains are collected root-first so they can be compared level by level.
                var firstPath: Array<Any?> = arrayOfNulls(16)
                var firstSize = 0
                while (firstNode != null) {
                    val newSize = firstSize + 1
                    if (firstPath.size < newSize) {
                        val length = firstPath.size
                        val grown = arrayOfNulls<Any>(Math.max(newSize, length * 2))
                        System.arraycopy(firstPath, 0, grown, 0, length)
                        firstPath = grown
                    }
                    // Each ancestor is inserted at index 0 by shifting the earlier ones right, so
                    // index 0 holds the root once the loop ends. When the array is full it grows
                    // to at least double its size, for example from 16 to 32.
                    if (firstSize != 0) {
                        System.arraycopy(firstPath, 0, firstPath, 0 + 1, firstSize + 0)
                    }
                    firstPath[0] = firstNode
                    firstSize++
                    firstNode = firstNode.parentNode()
                }
                var secondPath: Array<Any?> = arrayOfNulls(16)
                var secondSize = 0
                while (secondNode != null) {
                    val newSize = secondSize + 1
                    if (secondPath.size < newSize) {
                        val length = secondPath.size
                        val grown = arrayOfNulls<Any>(Math.max(newSize, length * 2))
                        System.arraycopy(secondPath, 0, grown, 0, length)
                        secondPath = grown
                    }
                    if (secondSize != 0) {
                        System.arraycopy(secondPath, 0, secondPath, 0 + 1, secondSize + 0)
                    }
                    secondPath[0] = secondNode
                    secondSize++
                    secondNode = secondNode.parentNode()
                }
                // min is the last index present in both chains. Example: chains [root, A, C] and
                // [root, B] give min 1; index 0 is equal and index 1 differs, so the placeOrder of
                // A and B decides the result.
                val min = Math.min(firstSize - 1, secondSize - 1)
                if (min >= 0) {
                    while (true) {
                        if (firstPath[i] != secondPath[i]) {
                            return (firstPath[i] as TreeNode).placeOrder()
                                .compareTo((secondPath[i] as TreeNode).placeOrder())
                        }
                        if (i == min) {
                            break
                        }
                        i++
                    }
                }
                // This is reached when no level up to min differs, for example when one layout
                // node is an ancestor of the other. It is also reached when one chain is empty,
                // which makes min -1.
                throw IllegalStateException("Could not find a common ancestor between the two FocusModifiers.")
            }
        } else {
            // At most one side is focusable here. The focusable one sorts first, and two
            // non-focusable nodes compare equal.
            if (FocusSearch.isFocusable(first)) {
                return -1
            }
            if (FocusSearch.isFocusable(second)) {
                return 1
            }
        }
        return 0
    }
}
