/*
 * A non-clickable, non-focusable view whose drawable is applied through a task handed to
 * TaskRunner rather than set directly.
 */
package app.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import app.callback.TaskRunner
import ads.tasks.AdActionTask

class WatermarkView(context: Context) : View(context) {
    init {
        setClickable(false);
        setFocusable(false);
    }

    fun setWatermark(drawable: Drawable?) {
        TaskRunner.run(AdActionTask(5, this, drawable))
    }
}
