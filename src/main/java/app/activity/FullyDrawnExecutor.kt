/*
 * Runs a posted runnable on the next draw of the activity's decor view, using a draw listener on
 * the view tree. execute stores the runnable and forces a redraw if the listener is attached;
 * otherwise it posts a task to the next animation frame instead. onDraw runs the stored runnable
 * once and clears it. Once fully drawn has been reported, or once the deadline passes with nothing
 * pending, it posts this object to remove the listener. Only one runnable is held, so a second
 * execute before the next draw replaces the first.
 */
package app.activity

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import ads.dispatch.DispatchTask

class FullyDrawnExecutor(
    val activity: ComponentActivity
) : RunnableExecutor, ViewTreeObserver.OnDrawListener, Runnable {

    // After this time a draw with no pending runnable removes the draw listener.
    val deadline: Long = SystemClock.uptimeMillis() + 10_000L
    /**
     * Guards against adding the listener twice. It is reset before removal is posted, so a later
     * attach can add the listener again.
     */
    var listenerAdded = false
    var runnable: Runnable? = null

    fun attachDrawListener(decorView: View) {
        if (!listenerAdded) {
            listenerAdded = true
            decorView.viewTreeObserver.addOnDrawListener(this)
        }
    }

    override fun execute(runnable: Runnable) {
        this.runnable = runnable
        val decorView = activity.window.decorView
        if (listenerAdded) {
            // invalidate is allowed only on the main thread; other threads must use
            // postInvalidate.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate()
                return
            }
            decorView.postInvalidate()
        } else {
            decorView.postOnAnimation(DispatchTask(this, 21))
        }
    }

    override fun onDraw() {
        val r = runnable
        if (r != null) {
            r.run()
            // The runnable is cleared after it runs, so it never runs twice.
            runnable = null
            if (activity.fullyDrawnReporter.isFullyDrawnReported) {
                listenerAdded = false
                // Removal is posted rather than done here, because a draw listener cannot be
                // removed while it is being dispatched inside onDraw.
                activity.window.decorView.post(this)
            }
        } else if (SystemClock.uptimeMillis() > deadline) {
            listenerAdded = false
            activity.window.decorView.post(this)
        }
    }

    override fun run() {
        val decorView = activity.window.decorView
        decorView.viewTreeObserver.removeOnDrawListener(this)
    }
}
