/*
 * Wraps one of three underlying iterators behind a single mutable iterator, and the constructor
 * that runs decides which. Mode 0 walks a VectorGroup's children list, and modes 1 and 2 walk
 * delegates built over eight-slot arrays. Each call switches on mode and casts delegate to the
 * matching type, so the two fields must stay paired.
 */
package app.path

import app.path.l0_2
import lv.d_2

/**
 * Iterates the children of a [VectorGroup] (mode 0, read-only) or the entries of a map builder (modes 1 and 2).
 */
class ModeIterator : MutableIterator<Any?> {
    val mode: Int
    val delegate: Iterator<*>

    constructor(source: e1.e_2) {
        mode = 1
        val slots = Array<e1.o_2>(8) { e1.q_2(this) }
        delegate = e1.f_2(source, slots)
    }

    constructor(builder: d_2) {
        mode = 2
        val slots = Array<e1.o_2>(8) { lv.m_2(this) }
        delegate = lv.e_2(builder, slots)
    }

    constructor(group: VectorGroup) {
        mode = 0
        delegate = group.children.iterator()
    }

    override fun hasNext(): Boolean {
        return when (mode) {
            0 -> delegate.hasNext()
            1 -> (delegate as e1.f_2).d
            else -> (delegate as lv.e_2).d
        }
    }

    override fun next(): Any? {
        return when (mode) {
            0 -> delegate.next() as l0_2
            1 -> (delegate as e1.f_2).next() as Map.Entry<*, *>
            else -> (delegate as lv.e_2).next() as Map.Entry<*, *>
        }
    }

    override fun remove() {
        when (mode) {
            // Mode 0 wraps a plain List iterator of the group's children, so removal is refused
            // instead of being forwarded.
            0 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            1 -> {
                (delegate as e1.f_2).remove()
                return
            }
            else -> {
                (delegate as lv.e_2).remove()
                return
            }
        }
    }
}
