package app.overlay

import android.view.ViewGroup
import app.ads.layout.PollTask
import io.bidmachine.rendering.ad.view.ExpandActivity
import app.util.TaskRunner
import java.lang.ref.WeakReference
import app.callback.ListenerDispatcher
import app.callback.MainThread
import app.callback.ViewUtils
import o1.IndexedCallback
import billing.ExpandedViewHolder
import tc.IntentFactory
import uc.Logger

class BannerViewTask(
    val banner: AbstractBannerAdView,
    val taskKind: Int,
) : PollTask {

    override fun run() {
        TaskRunner.execute(this)
    }

    override fun onRun() {
        // Kind 0 puts the banner back into its saved slot, kind 1 expands it, and any other kind
        // clears its child views.
        when (taskKind) {
            0 -> {
                val slot = banner.slot
                val r = slot.ref as WeakReference<*>?
                if (r != null) {
                    val parent = r.get() as ViewGroup?
                    if (parent != null) {
                        val size = slot.params as ViewGroup.LayoutParams?
                        try {
                            // The banner is detached first because a view that already has a
                            // parent cannot be added to another one.
                            ViewUtils.removeFromParent(banner)
                            if (size != null) {
                                // An index of -1 appends the banner after the parent's existing
                                // children.
                                parent.addView(banner, -1, size)
                            } else {
                                parent.addView(banner, -1)
                            }
                        } catch (e: Throwable) {
                        }
                    }
                }

                // The slot is cleared even when the parent is already gone, so the next expand
                // records a fresh parent.
                val slotRef = slot.ref as WeakReference<*>?
                slotRef?.clear()
                slot.ref = null
                slot.params = null
                val manager = banner.manager
                Logger.log(manager.ad, false, "onCollapsed")
                ListenerDispatcher.dispatch(manager.listeners, IndexedCallback(10))
            }

            1 -> {
                val slot = banner.slot
                val parent = banner.parent as? ViewGroup
                if (parent != null) {
                    // The parent is held weakly so that it can be collected while the banner is
                    // expanded.
                    slot.ref = WeakReference(parent)
                    slot.params = banner.layoutParams

                    parent.indexOfChild(banner)
                }

                try {
                    ExpandedViewHolder.viewRef = WeakReference(banner)

                    val ctx = banner.context
                    ctx.startActivity(
                        IntentFactory.create(banner.context, ExpandActivity::class.java)
                    )
                } catch (e: Throwable) {
                    // If the activity cannot start, a kind 0 task is posted, so the banner returns
                    // to its saved parent and onCollapsed is still reported.
                    banner.invalid()
                    MainThread.post(BannerViewTask(banner, 0))
                }
            }

            else -> {
                banner.contentContainer.removeAllViews()
                banner.removeAllViews()
            }
        }
    }

    override fun onFailure(e: Throwable) {
        Logger.logError(e)
    }

}
