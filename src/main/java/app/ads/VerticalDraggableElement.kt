/*
 * Describes a vertical drag behaviour for a node. create builds a DragNode from the stored state,
 * flags and callbacks, and update copies them onto an existing node. equals and hashCode compare
 * the same inputs. Orientation is always Vertical, and every node receives the shared canDrag
 * function from the companion.
 */
package app.ads

import element.NodeElement
import gestures.DragState

/**
 * Node element that makes its content draggable along the vertical axis.
 */
class VerticalDraggableElement(
    val state: DragState,
    val enabled: Boolean,
    val startDragImmediately: Boolean,
    onDragStarted: DragStartCallback,
    val onDragStopped: Function3<*, *, *, *>,
) : NodeElement<DragNode>() {
    /**
     * Takes the constructor's DragStartCallback and exposes it as a plain Function3, which is the
     * type assigned to the node.
     */
    val onDragStarted: Function3<*, *, *, *> = onDragStarted

    override fun create(): DragNode {
        val node = DragNode(canDrag, enabled, null, DragOrientation.Vertical)
        node.state = state
        node.orientation = DragOrientation.Vertical
        node.startDragImmediately = startDragImmediately
        node.onDragStarted = onDragStarted
        node.onDragStopped = onDragStopped
        return node
    }

    /**
     * Callbacks are compared with equals, so passing a new lambda instance makes two otherwise
     * identical elements unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VerticalDraggableElement) {
            return false
        }
        if (state != other.state) {
            return false
        }
        if (!(enabled == other.enabled)) {
            return false
        }
        if (!(null == null)) {
            return false
        }
        if (!(startDragImmediately == other.startDragImmediately)) {
            return false
        }
        if (!(onDragStarted == other.onDragStarted)) {
            return false
        }
        return if (!(onDragStopped == other.onDragStopped)) {
            false
        } else true
    }

    override fun hashCode(): Int {
        val result = state.hashCode() * 31
        // 961 is 31 times 31, so one slot between enabled and startDragImmediately contributes
        // zero to the hash.
        val result2 = (((DragOrientation.Vertical.hashCode() + result) * 31 + enabled.hashCode()) * 961 +
            startDragImmediately.hashCode()) * 31
        val result3 = (onDragStarted.hashCode() + result2) * 31
        // Reverse direction is always off.
        return (onDragStopped.hashCode() + result3) * 31 + false.hashCode()
    }

    override fun update(node: DragNode) {
        var reset: Boolean
        // Only a change of state or orientation sets reset; the callbacks and startDragImmediately
        // are replaced without forcing a reset.
        if (node.state != state) {
            node.state = state
            reset = true
        } else {
            reset = false
        }
        if (node.orientation != DragOrientation.Vertical) {
            node.orientation = DragOrientation.Vertical
            reset = true
        }
        node.onDragStarted = onDragStarted
        node.onDragStopped = onDragStopped
        node.startDragImmediately = startDragImmediately
        node.update(canDrag, enabled, null, DragOrientation.Vertical, reset)
    }

    companion object {
        /**
         * JvmField exposes the single canDrag instance as a static field, shared by every element
         * and node.
         */
        @JvmField
        val canDrag = CanDragFunction(0)
    }
}
