/*
 * Continuation frame used by DelayUtils.waitForDuration: on resume it saves the result, sets the
 * sign bit of label, and calls waitForDuration again with itself as the frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(completion: ContinuationImpl?) : ContinuationImpl(completion) {
        var result: Any? = null
        var label: Int = 0
        var holder: DelayTarget? = null
        var ref: kotlin.jvm.internal.t0_2? = null

        public override fun invokeSuspend(result: Result<Any?>): Any? {
            this.result = result.value
            this.label = this.label or Int.MIN_VALUE
            return DelayUtils.waitForDuration(null, 0, this)
        }
    }
