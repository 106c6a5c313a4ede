/*
 * A click is dispatched by mode: 0 calls the callback and throws if it is null, 1 skips a null
 * callback, and 2 and others forward it with the view to hl.a or ld_2.a.
 */
package app.ui.listeners

import android.view.View
import com.chartboost.sdk.impl.hl
import com.chartboost.sdk.impl.ld_2

class ClickListener(val mode: Int, val clickListener: (() -> Unit)?) :
    View.OnClickListener {
    override fun onClick(view: View): Unit {
        when (mode) {
            0 -> clickListener!!()
            1 -> clickListener?.invoke()
            2 -> hl.a(clickListener, view)
            else -> ld_2.a(clickListener, view)
        }
    }
}
