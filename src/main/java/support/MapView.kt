/*
 * Iterates the map's node through a NodeIterator over eight MoveToAbsolute cursors, and the two
 * modes differ only in the argument 0 or 1. The size is the map's size in both modes.
 */
package support

import kotlin.collections.AbstractSet

// Set view over a VerticalToAbsolute map: mode 0 holds its entries, any other mode its keys.
class MapView(val map: VerticalToAbsolute, val mode: Int) : AbstractSet<Any?>() {
    override val size: Int
        get() = when (mode) {
            0 -> map.size
            else -> map.size
        }

    override fun iterator(): Iterator<Any?> = when (mode) {
        0 -> NodeIterator(map.node, Array<LineToAbsolute>(8) { MoveToAbsolute(0)

            })
        else -> NodeIterator(map.node, Array<LineToAbsolute>(8) { MoveToAbsolute(1)

            })
    }

    override fun contains(o: Any?): Boolean = when (mode) {
        // A null from the lookup is ambiguous, so containsKey separates a key mapped to null from
        // an absent key.
        0 -> if (o is Map.Entry<*, *>) {
            val value = map[o.key]
            if (value != null) value == o.value
            else o.value == null && map.containsKey(o.key)
        } else false
        else -> map.containsKey(o)
    }
}
