/*
 * On each call, returns one value from args picked by key. Keys 0 and 1 both give the classifier
 * of the first element, read as a KType. Key 2 gives the list size, key 3 gives the third element
 * as an Int, and any other key gives the whole list.
 */
package app.serialization

import kotlin.reflect.KType

public class TypeArgAccessor(val args: List<Any?>, val key: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (key) {
            0 -> (args[0] as KType).classifier
            1 -> (args[0] as KType).classifier
            2 -> args.size
            3 -> args[2] as Int
            else -> args
        }
    }
}
