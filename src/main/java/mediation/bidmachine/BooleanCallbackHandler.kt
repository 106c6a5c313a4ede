/*
 * BooleanCallbackHandler adapts a UrlCallback result into a CompletionCallback. execute hands
 * itself and the value to Helpers.resumeSafely, and onResult then signals completion. Every kind
 * value takes the same path in each method.
 */
package mediation.bidmachine

import app.util.Helpers
import clicks.CompletionCallback
import tasks.UrlCallback

class BooleanCallbackHandler(
    val callback: CompletionCallback,
    val kind: Int,
): UrlCallback {

    /**
     * Errors produce no action for any kind, so the completion callback is not signalled on this
     * path.
     */
    override fun onError(throwable: Throwable) {
        when(kind){
            0 -> {

            }

            else -> {
            }
        }
    }

    override fun onResult(param: Any?) {
        when(kind){
            0 -> {
                // A non-Boolean result throws ClassCastException before complete is reached; true
                // and false both lead to completion.
                param as Boolean
                callback.complete()
            }

            else -> {
                param as Boolean
                callback.complete()
            }

        }
    }

    override fun execute(any: Any) {
        when(kind){
            0 -> {
                Helpers.resumeSafely(this, any)
            }

            else -> {
                Helpers.resumeSafely(this, any)
            }
        }
    }

}
