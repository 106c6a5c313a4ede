/*
 * Captures a screenshot of a weakly held view on the given handler and passes it, through an
 * AdEventForwarder, to detection checks that run on an IO-dispatched scope. If the view has been
 * collected, run does nothing. tasks holds the checks in flight and result is the list delivered
 * to callback; both are copy-on-write lists because capture callbacks and checks reach them from
 * different threads.
 */
package jalverex

import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import androidx.fragment.app.q_2
import ds.DetectionResult
import fs.BaseTask
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import jo.ScreenshotUtils
import ov.CoroutineName
import ov.CoroutineScopeHelper
import ov.Dispatchers
import ads.bridge.AdEventForwarder
import app.creative.DetectionAlgorithm
import ss.TaskScope

class ScreenshotTask(
    view: View,
    val handler: Handler,
    val threshold: Double,
    val algorithms: ArrayList<DetectionAlgorithm>,
    val callback: q_2
) : BaseTask(1) {

    val scope = TaskScope(
        CoroutineScopeHelper.create(
            CoroutineName("DetectorTaskManager") + CoroutineScopeHelper.createJob() + Dispatchers.IO
        )
    )
    val viewRef = WeakReference(view)

    val tasks = CopyOnWriteArrayList<BitmapCheckTask>()

    val result = CopyOnWriteArrayList<DetectionResult>()

    override fun run() {
        val view = viewRef.get() ?: return
        ScreenshotUtils.capture(
            view,
            handler,
            Bitmap.Config.ARGB_8888,
            AdEventForwarder(this)
        )
    }

    /**
     * Only an interrupting cancel also cancels the in-flight checks and forgets them; a plain
     * cancel lets running checks finish.
     */
    override fun cancel(interrupt: Boolean) {
        super.cancel(interrupt)
        if (interrupt) {
            tasks.forEach { scope.cancel(it) }
            tasks.clear()
        }
    }
}
