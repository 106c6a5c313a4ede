/*
 * Holds the suspended state of one call to ia.g_2.b, so that call can be resumed where it stopped.
 * Each reference field keeps a local across a suspension, and invokeSuspend feeds the resumed
 * value back into ia.g_2.b.
 */
package app.image

import kotlin.jvm.internal.Ref

class LoadBitmapContinuation(
    @JvmField
    val owner: ia.g_2,
    delegate: su.c_2
) : su.c_2(delegate) {


    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var outer: ia.g_2? = null

    @JvmField
    var request: na.i_2? = null

    @JvmField
    var bitmap: Any? = null

    @JvmField
    var key: Any? = null

    @JvmField
    var config: Ref.ObjectRef<Any?>? = null

    @JvmField
    var source: Ref.ObjectRef<Any?>? = null

    @JvmField
    var target: Ref.ObjectRef<Any?>? = null

    @JvmField
    var drawable: Ref.ObjectRef<Any?>? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks the call as a resumption of this continuation, not a fresh
        // start.
        this.label = label or Int.MIN_VALUE
        return ia.g_2.b(owner, null, null, null, null, this)
    }

}
