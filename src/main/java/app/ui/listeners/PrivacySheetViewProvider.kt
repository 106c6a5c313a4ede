/*
 * One child of a PrivacySheetView is looked up by index: 0 gives the action buttons container, 1
 * the close view, 2 the subtitle, and any other index the title. findViewById returns null when
 * the view is absent.
 */
package app.ui.listeners

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.bidmachine.rendering.R

class PrivacySheetViewProvider(val host: PrivacySheetView, val index: Int) :
    () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> host.findViewById<LinearLayout>(R.id.bmPrivacySheetActionButtonsContainer)
        1 -> host.findViewById<View>(R.id.bmPrivacySheetClose)
        2 -> host.findViewById<TextView>(R.id.bmPrivacySheetSubtitle)
        else -> host.findViewById<TextView>(R.id.bmPrivacySheetTitle)
    }
}
