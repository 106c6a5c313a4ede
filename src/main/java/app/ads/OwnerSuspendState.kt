/*
 * Holds the state of a suspended MediaController.settle call; on resume it stores the result, sets
 * the sign bit of label, and re-enters settle with itself.
 */
package app.ads

import continuations.Continuation2
import kotlin.jvm.internal.v0_2

class OwnerSuspendState(
    val owner: MediaController,
    completion: Continuation2
) : Continuation2(completion) {
    var result: Any? = null
    var ref: v0_2? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any) = owner.settle(0L, this.apply {
        this@OwnerSuspendState.result = result
        label = label or Int.MIN_VALUE
    })
}
