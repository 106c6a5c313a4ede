/*
 * Finds the semantics node of a layout node and works out which semantics nodes stay visible, with
 * integer bounds of their visible part. getAllUncoveredSemanticsNodes seeds a region with the root
 * bounds and hands it to collectUncoveredNodes. That method walks the tree depth first, visiting
 * children last to first, and records each node whose bounds meet the still-uncovered region. It
 * then cuts blocking nodes' bounds out of that region, so nodes visited later count as covered.
 * The uncovered region and one scratch region are mutated throughout a walk, so two walks must not
 * share them.
 */
package app.semantics

import android.graphics.Region
import android.os.Trace
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.room.a1_2
import collection.IntKeyMap
import collection.IntKeyMaps
import geometry.RectData
import app.path.MultiHolder
import layout.FloatIntPair
import modifier.ModifierNode
import node.DelegatingModifierNode
import node.LayoutNode
import node.SemanticsModifier
import node.ViewRefresher
import unit.IntBounds
import vector.NodeVector

object SemanticsUtils {
    /**
     * A 10 by 10 box at the origin, used for a fake node when no placed parent can supply bounds.
     */
    val fallbackBounds = RectData(0f, 0f, 10f, 10f)

    /**
     * Bit 8 of a kind set marks the semantics kind. The layout node must carry a semantics
     * modifier: if none is found, found stays null and found!! throws.
     */
    fun findSemanticsNode(layoutNode: LayoutNode, includeOpaque: Boolean): SemanticsTreeNode {
        // Depth-first search of the modifier chain and its delegates for the first semantics modifier.
        var found: ModifierNode? = null
        var node: ModifierNode? = layoutNode.nodes.head
        // The head's aggregate set covers the whole chain, so without bit 8 there is no node to
        // visit.
        if ((node!!.aggregateChildKindSet and 8) != 0) {
            search@ while (node != null) {
                if ((node.kindSet and 8) != 0) {
                    var current: ModifierNode? = node
                    var stack: NodeVector? = null
                    while (current != null) {
                        if (current is SemanticsModifier) {
                            found = current
                            break@search
                        }
                        // One matching delegate becomes current directly. With two or more,
                        // current and every matching delegate are pushed onto a stack of capacity
                        // 16 and are taken back one by one through ViewRefresher.pop.
                        if ((current.kindSet and 8) != 0 && current is DelegatingModifierNode) {
                            var delegate: ModifierNode? = current.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 8) != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                // Exactly one match: descend into it without using the stack.
                                continue
                            }
                        }
                        current = ViewRefresher.pop(stack)
                    }
                }
                // Stops once no later node in the chain carries bit 8.
                if ((node.aggregateChildKindSet and 8) == 0) {
                    break
                }
                node = node.child
            }
        }
        val semanticsNode = found!!.node
        // A layout node without collapsed semantics gets an empty configuration.
        val configuration = layoutNode.collapsedSemantics()
            ?: SemanticsConfiguration()
        return SemanticsTreeNode(semanticsNode, includeOpaque, layoutNode, configuration)
    }


    fun getAllUncoveredSemanticsNodes(
        semanticsOwner: SemanticsTreeOwner,
        shouldExclude: (SemanticsTreeNode) -> Boolean
    ): IntKeyMap<NodeWithBounds> {
        // The finally block ends the trace section on every path, including the early return and
        // any exception.
        Trace.beginSection("getAllUncoveredSemanticsNodesToIntObjectMap")
        try {
            val rootNode = semanticsOwner.rootNode()
            val rootLayoutNode = rootNode.layoutNode
            // A root that is not placed or not attached gives the shared empty map.
            if (!rootLayoutNode.isPlaced() || !rootLayoutNode.isAttached()) return IntKeyMaps.empty
            val result = IntKeyMap<NodeWithBounds>(48)
            // This region holds the space still uncovered. It starts as the root's bounds, turned
            // into integer bounds by a1_2.K, and shrinks as blocking nodes are found.
            val rootClip = MultiHolder(21).apply {
                val rootBounds = a1_2.K(rootNode.boundsInRoot())
                (value as Region).set(rootBounds.left, rootBounds.top, rootBounds.right, rootBounds.bottom)
            }
            // The second holder is a scratch region reused for each node's clip.
            collectUncoveredNodes(
                rootClip,
                rootNode,
                result,
                shouldExclude,
                rootNode,
                MultiHolder(21)
            )
            return result
        } finally {
            Trace.endSection()
        }
    }


    fun collectUncoveredNodes(
        rootClip: MultiHolder,
        root: SemanticsTreeNode,
        out: IntKeyMap<NodeWithBounds>,
        shouldExclude: (SemanticsTreeNode) -> Boolean,
        node: SemanticsTreeNode,
        reusablePathRegion: MultiHolder
    ) {
        val rootId = root.id
        val clip = reusablePathRegion.value as Region
        val nodeLayout = node.layoutNode
        var layer = node.id
        val notAttachedOrPlaced = !nodeLayout.isPlaced() || !nodeLayout.isAttached()
        val unaccountedSpace = rootClip.value as Region
        // Stops when nothing is left uncovered, except at the root, or when the node is detached
        // or unplaced and not fake.
        if ((unaccountedSpace.isEmpty && layer != rootId) || (notAttachedOrPlaced && !node.isFake)) return
        val outerSemantics = node.outerSemanticsModifier()
        // Without an outer semantics modifier, bounds come from the outer coordinator's X0(). A
        // detached modifier node gives a zero rect, and a node with a click action uses its
        // coordinator's X0(). Any other node goes through l(...) on the root coordinates found
        // from that coordinator.
        val bounds = if (outerSemantics == null) {
            nodeLayout.nodes.outerCoordinator.X0()
        } else {
            val modifierNode = (outerSemantics as ModifierNode).node
            val useTouchBounds = hasConfigValue(node.config, ActionKeys.clickAction) != null
            if (!modifierNode.node.isAttached) {
                RectData.zero
            } else if (!useTouchBounds) {
                val wrapper = ViewRefresher.requireCoordinator(modifierNode, 8)
                FloatIntPair.findRootCoordinates(wrapper).l(wrapper, true)
            } else {
                ViewRefresher.requireCoordinator(modifierNode, 8).X0()
            }
        }.let { a1_2.K(it) }

        clip.set(
            bounds.left,
            bounds.top,
            bounds.right,
            bounds.bottom
        )
        // The root is stored under key -1 instead of its own id.
        if (layer == rootId) layer = -1
        // Region.op returns true when the intersection left in clip is not empty. After the call,
        // clip holds only the node's visible part.
        val clipIntersects = clip.op(unaccountedSpace, Region.Op.INTERSECT)
        if (clipIntersects) {
            // Report node.
            val clipBounds = clip.bounds.let { IntBounds(it.left, it.top, it.right, it.bottom) }
            out.set(layer, NodeWithBounds(node, clipBounds))
            // Iterate through child nodes from front to back.
            val children = SemanticsTreeNode.children(4, node)
            // The last child is drawn on top, so it is visited first. Its blocking bounds are cut
            // out before earlier siblings are checked.
            for (i in children.indices.reversed()) {
                val child = children[i]
                if (!shouldExclude.invoke(child)) {
                    collectUncoveredNodes(
                        rootClip,
                        root,
                        out,
                        shouldExclude,
                        child,
                        reusablePathRegion
                    )
                }
            }
            // Remove this node's bounds from the remaining space so nodes behind it count as covered.
            if (hasBlockingSemantics(node)) {
                // The full node bounds are subtracted, not only the visible clip.
                unaccountedSpace.op(bounds.left, bounds.top, bounds.right, bounds.bottom, Region.Op.DIFFERENCE)
            }
        } else if (node.isFake) {
            // A fake node outside the remaining space reports its parent's bounds, or a small fallback box.
            val parentOrSibling = node.parent()
            val rect = if (parentOrSibling != null && parentOrSibling.layoutNode != null && parentOrSibling.layoutNode.isPlaced()) {
                parentOrSibling.boundsInRoot()
            } else {
                fallbackBounds
            }
            val rectBounds = a1_2.K(rect)
            out.set(layer, NodeWithBounds(node, rectBounds))
        } else if (layer == -1) {
            val clipBounds = clip.bounds.let { IntBounds(it.left, it.top, it.right, it.bottom) }
            out.set(layer, NodeWithBounds(node, clipBounds))
        }
    }

    fun hasConfigValue(
        configuration: SemanticsConfiguration,
        key: AdViewListener
    ): Any? {
        // Returns the value stored for key, or the result of SemanticsLambdas.returnNull when no
        // non-null value is stored.
        val value = configuration.b.get(key)
        return value ?: SemanticsLambdas.returnNull.invoke()
    }

    fun isUnmergedLeafBoundary(node: SemanticsTreeNode): Boolean {
        // True when the coordinator reports L0() or the config holds one of the hiding keys.
        val coordinator = node.coordinator()
        val config = node.config
        if (coordinator == null || !coordinator.L0()) {
            if (!config.b.containsKey(MoveToRelative.hiddenKey)) {
                if (!config.b.containsKey(MoveToRelative.invisibleKey)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Nodes that isUnmergedLeafBoundary accepts never block. Otherwise the node blocks the space
     * behind it if its d flag is set or any stored key is flagged importantForAccessibility.
     */
    fun hasBlockingSemantics(node: SemanticsTreeNode): Boolean {
        if (isUnmergedLeafBoundary(node)) return false
        val config = node.config
        if (config.d) return true
        // Scan the occupied slots of the property map for a key with the flag set.
        val map = config.b
        val keys = map.keys
        val metadata = map.metadata
        // Each metadata Long packs control bytes for 8 slots. Groups 0 to size - 2 are scanned, so
        // the last Long is never read here.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var group = 0
            while (true) {
                var slot = metadata[group]
                // Following the scatter map layout of androidx.collection, a group is skipped only
                // when all its control bytes mark empty slots.
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Every group before lastIndex gives 8, and lastIndex itself gives 7. With
                    // metadata size 3, group 0 checks 8 slots and group 1 checks 7.
                    val count = 8 - ((group - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        // A control byte below 128 marks a full slot, whose key is at group * 8 +
                        // j. For group 1 and j 2, that is index 10.
                        if ((slot and 0xffL) < 128L) {
                            val index = (group shl 3) + j
                            if ((keys[index] as AdViewListener).importantForAccessibility) {
                                return true
                            }
                        }
                        // Shifts the next slot's control byte into the low 8 bits.
                        slot = slot shr 8
                    }
                    // Only the last group scans fewer than 8 slots, so reaching here ends the
                    // scan.
                    if (count != 8) {
                        return false
                    }
                }
                if (group == lastIndex) {
                    return false
                }
                group++
            }
        }
        return false
    }
}
