/*
 * BooleanCallbackHandlerAlt follows the same path as BooleanCallbackHandler. execute passes itself
 * and the value to Helpers.resumeSafely, and onResult then completes the CompletionCallback for
 * any Boolean result. onError takes no action.
 */
package mediation.bidmachine

import app.util.Helpers
import clicks.CompletionCallback
import tasks.UrlCallback

class BooleanCallbackHandlerAlt(
    val callback: CompletionCallback,
    val kind: Int,
): UrlCallback {

    override fun onError(throwable: Throwable) {

    }

    override fun onResult(any: Any?) {

        when(kind){
            0 -> {
                // Only the type is checked; the Boolean value itself does not affect whether
                // complete runs.
                any as Boolean
                callback.complete()
            }

            else -> {
                any as Boolean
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
