/*
 * Presents the values of one of several backing sources as a read-only collection. Each
 * constructor stores the source together with a matching mode, and every member switches on mode
 * and casts source to that constructor's type, so the two must stay paired. In match mode,
 * elements are built lazily from group indices. Contains passes to the map's containsValue in
 * every mode except match mode, which uses the base linear search.
 */
package support

import nodemap.NodeCursor
import nodemap.NodeMap
import nodemap.NodeMapIterator
import plainmap.LoadState
import plainmap.StateIterator
import ranges.Ranges
import sequences.MappedIterator
import sequences.Sequences
import kotlin.text.MatchGroup

// Mode 0: values of a VerticalToAbsolute, 1: groups of a match, 2: values of a NodeMap, 3: values of a LoadState.
class CollectionView : AbstractCollection<Any?> {
    constructor(map: VerticalToAbsolute) : super() {
        this.mode = 0
        this.source = map
    }

    constructor(map: NodeMap) : super() {
        this.mode = 2
        this.source = map
    }

    constructor(map: LoadState) : super() {
        this.mode = 3
        this.source = map
    }

    val source: Any
    val mode: Int

    constructor(h: kotlin.text.h_2) : super() {
        this.mode = 1
        this.source = h
    }

    /**
     * Match mode is never empty, because size always counts group 0, the whole match.
     */
    override fun isEmpty(): Boolean = when (mode) {
        1 -> false
        else -> super.isEmpty()
    }

    override val size: Int
        get() = when (mode) {
            0 -> (source as VerticalToAbsolute).size
            // For example, a pattern with two capturing groups gives size 3: the whole match plus
            // both groups.
            1 -> (source as kotlin.text.h_2).a.groupCount() + 1
            2 -> (source as NodeMap).size
            else -> (source as LoadState).size
        }

    // A group that did not take part in the match has a negative start and yields null.
    fun matchGroup(i: Int): MatchGroup? = (source as kotlin.text.h_2)
        .a
        .let { matcher -> Ranges.until(matcher.start(i), matcher.end(i)) }
        .takeIf { it.b >= 0 }
        ?.let { range -> MatchGroup((source as kotlin.text.h_2).a.group(i), range) }

    override fun iterator(): Iterator<Any?> = when (mode) {
        0 -> NodeIterator((source as VerticalToAbsolute).node, Array<LineToAbsolute>(8) { MoveToAbsolute(2)

            })
        // Each index from 0 until size is mapped through matchGroup as iteration advances, so a
        // group that did not take part appears as a null element.
        1 -> MappedIterator(Sequences.map(indices.asSequence(), ::matchGroup))
        2 -> NodeMapIterator((source as NodeMap).root, Array<LineToAbsolute>(8) { NodeCursor(2)

            })
        else -> StateIterator(source as LoadState, 2)
    }

    override fun contains(o: Any?): Boolean = when (mode) {
        0 -> (source as VerticalToAbsolute).containsValue(o)
        // Only null or a MatchGroup can be an element, so any other value is rejected without
        // iterating.
        1 -> if (o == null || o is MatchGroup) super.contains(o) else false
        2 -> (source as NodeMap).containsValue(o)
        else -> (source as LoadState).containsValue(o)
    }
}
