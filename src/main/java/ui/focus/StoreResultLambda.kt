/*
 * Asks the given node to request focus at index, stores the result in the shared ref so the caller
 * can read it afterwards, and returns the result.
 */
package ui.focus

import kotlin.jvm.internal.Ref

class StoreResultLambda(
    val resultRef: Ref.ObjectRef<Boolean?>,
    val index: Int,
) : (FlagHolder) -> Boolean? {

    override fun invoke(delegate: FlagHolder): Boolean? {
        val result = delegate.requestFocusIn(index)
        resultRef.element = result
        return result
    }
}
