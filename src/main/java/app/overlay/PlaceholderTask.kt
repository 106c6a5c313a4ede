package app.overlay

import `as`.ProgressView
import app.ads.layout.PollTask
import app.util.TaskRunner
import app.callback.ViewUtils
import uc.Logger
import un.MainHandler

class PlaceholderTask private constructor(
    val placeholderView: ProgressView,
    val container: AbstractBannerAdView,
    val taskMode: Int,
) : PollTask {
    /**
     * The argument order picks the mode: placeholder first builds the show task (mode 1),
     * container first builds the removal task (mode 0).
     */
    constructor(placeholderView: ProgressView, container: AbstractBannerAdView) : this(
        placeholderView = placeholderView,
        container = container,
        taskMode = 1,
    )

    constructor(container: AbstractBannerAdView, placeholderView: ProgressView) : this(
        placeholderView = placeholderView,
        container = container,
        taskMode = 0,
    )

    override fun run() {
        TaskRunner.execute(this)
    }

    override fun onRun() {
        if (taskMode == 0) {
            container.removeView(placeholderView)
            return
        }

        val pv = placeholderView
        // The view is skipped if it is already in this container, so repeated runs never add it
        // twice.
        if (pv.parent != container) {
            MainHandler.detach(pv)
            // The placeholder is sized to fill the container, then raised above the banner's other
            // children.
            container.addView(pv, ViewUtils.matchParentParams())
            pv.bringToFront()

            val session = pv.session
            session.setActive(true)
            session.setActive(false)
        }
    }

    override fun onFailure(e: Throwable) {
        Logger.logError(e)
    }

}
