/*
 * Keeps a stack of ints in an IntArray, where top counts the stored entries and the top value sits
 * at index top - 1.
 */
package support

import java.util.Arrays

class IntStack {
    constructor() : super() {
        this.semantics = IntArray(10)
    }

    constructor(context: MapNode, nullMsg: Int) : super() {
        this.semantics = context
        this.top = nullMsg
    }

    constructor(i: Int) : super() {
        this.semantics = IntArray(i)
    }

    var top: Int = 0
    var semantics: Any? = null

    /**
     * Returns the top value without removing it, or i when the stack holds nothing.
     */
    fun peekOrDefault(i: Int): Int =
        (top - 1).takeIf { index -> index >= 0 }?.let { n -> (semantics as IntArray)[n] } ?: i

    fun push(i: Int) {
        var array = semantics as IntArray
        if (top >= array.size) {
            // The array doubles when full, for example from 10 slots to 20, so existing entries
            // keep their indices.
            array = Arrays.copyOf(array, array.size * 2)
            semantics = array
        }
        array[top++] = i
    }

    fun hasNext(): Boolean = top < (semantics as ArrayList<*>).size

    fun pop(): Int = (semantics as IntArray)[--top]
}
