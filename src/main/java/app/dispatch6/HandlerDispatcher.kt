/*
 * Runs tasks through an Android Handler: a positive delay posts delayed, otherwise the task runs
 * inline when already on the handler's looper thread, else it is posted.
 */
package app.dispatch6

import android.os.Handler
import android.os.Looper

open class HandlerDispatcher(val handler: Handler) : executors.DispatcherBase() {
    final override fun dispatch(task: java.lang.Runnable, delay: Long) {
        if (delay > 0) {
            handler.postDelayed(task, delay)
        } else {
            if (Looper.myLooper() == handler.looper) {
                task.run()
            } else {
                handler.post(task)
            }
        }
    }

    final override fun cancel(task: java.lang.Runnable) {
        handler.removeCallbacks(task)
    }
}
