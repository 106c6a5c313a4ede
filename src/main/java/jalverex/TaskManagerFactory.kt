/*
 * Each invocation starts a new handler thread and returns a HandlerDispatcher that posts to that
 * thread's looper.
 */
package jalverex

import android.os.Handler
import android.os.HandlerThread
import app.dispatch6.HandlerDispatcher
import app.semantics.ThreadUtils

object TaskManagerFactory : Function0<HandlerDispatcher> {
    override fun invoke(): HandlerDispatcher {
        val handlerThread: HandlerThread =
            ThreadUtils.startHandlerThread("JalveRexDetectorTaskManager")
        val handler = Handler(handlerThread.looper)
        return HandlerDispatcher(handler)
    }
}
