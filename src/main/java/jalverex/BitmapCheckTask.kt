/*
 * Runs one detection algorithm on one bitmap and reports a DetectionResult carrying the
 * algorithm's params and elapsed milliseconds.
 */
package jalverex

import android.graphics.Bitmap
import ds.DetectionResult
import fs.BaseTask
import ui.dialog.TaskCallback
import app.creative.DetectionAlgorithm

class BitmapCheckTask(
    val algorithm: DetectionAlgorithm,
    val image: Bitmap,
    val callback: TaskCallback
) : BaseTask(1) {
    override fun run() {
        val startTime = System.currentTimeMillis()
        // A throwing or null-returning algorithm reports null, so the callback always fires.
        val res = runCatching { algorithm.detect(image) }.getOrNull()
        if (res != null) {
            callback(
                this,
                DetectionResult(
                    res,
                    algorithm.params,
                    System.currentTimeMillis() - startTime
                )
            )
        } else {
            callback(this, null)
        }
    }
}
