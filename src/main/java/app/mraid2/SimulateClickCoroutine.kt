package app.mraid2

import android.graphics.Point
import android.graphics.PointF
import android.os.SystemClock
import android.view.MotionEvent

suspend fun SimulateClickCoroutine(mode: Int, holder: ClickState, point: Point) {
    when (mode) {
        0 -> {
            with(holder.view) {
                // Simulate a tap: a down event followed by an up event at the point
                for (motionAction in arrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                    // Each event gets its own down time, taken at the moment it is built.
                    val event = MotionEvent.obtain(
                        /* downTime = */ SystemClock.uptimeMillis(),
                        /* eventTime = */ SystemClock.uptimeMillis(),
                        /* action = */ motionAction,
                        /* x = */ point.x.toFloat(),
                        /* y = */ point.y.toFloat(),
                        /* metaState = */ 0,
                    )
                    dispatchTouchEvent(event)
                    // Returns the event to the pool; it must not be touched afterwards.
                    event.recycle()
                }
            }
        }

        else -> {
            val clickScript = holder.clickScript
            val args = arrayOf<Any>(PointF(point))
            val target = args[0] as? PointF
            // Without the page helper, a bubbling click is dispatched to the element at (x, y),
            // and nothing happens if no element is there.
            holder.evaluateScript(
                when {
                    // The target is never null here because args[0] was just built as a PointF.
                    target == null -> ""
                    // The page provides its own click helper
                    clickScript.hasClickHelper -> "window.sclck(${target.x}, ${target.y})"
                    else -> "(function click(x, y) {var ev = new MouseEvent('click', {    'view': window,    'bubbles': true,    'cancelable': true,    'screenX': x,    'screenY': y});var el = document.elementFromPoint(x, y);if (el !== null) {     el.dispatchEvent(ev);}})(${target.x}, ${target.y})"
                }
            )
        }
    }
}
