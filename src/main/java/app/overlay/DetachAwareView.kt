package app.overlay

import android.content.Context
import android.view.View
import uc.Logger

class DetachAwareView(
    val host: AbstractBannerAdView,
    context: Context,
) : View(context) {
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger.log(host.ad, false, "onDetachedFromWindow")
        // The flag is cleared before handleDetached runs, so that handler already sees the banner
        // as detached.
        host.attached = false
        host.handleDetached()
    }
}
