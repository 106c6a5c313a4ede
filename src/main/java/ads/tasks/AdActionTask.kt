/*
 * Runs one of eight deferred actions chosen by kind, casting first and second to the types that
 * kind expects. run hands the task to TaskExecutor, and onError logs any throwable through
 * Diagnostics whatever the kind. Kinds 0 and 1 forward an event to the ad's listener, and kind 2
 * enters a load phase. Kind 3 runs a command, kinds 4 and 6 register a view with a viewability
 * tracker, and kind 5 sets a background. Any other kind creates and starts a loader.
 */
package ads.tasks

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import callbacks.LoaderCallback

import commands.Command

import diagnostics.Diagnostics

import executor.TaskExecutor

import fullscreen.AdLoadListener

import loading.AdLoader

import model.BrokenCreativeEvent
import model.LoadData
import model.PrivacySheetParams

import phase.AdPhaseController
import phase.PhaseLoader

import task.PollTask

import videoad.VideoAdController

import webad.WebAdController

import widget.BackgroundView

class AdActionTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : PollTask {

    override fun onRun() {
        // If first or second is not of the type its kind expects, the cast throws
        // ClassCastException before any listener, view or loader is touched.
        when (kind) {
            0 -> {
                val ad = first as FullScreenAd
                val jalveRexEvent = second as BrokenCreativeEvent
                // Kinds 0 and 1 do nothing when no listener is set.
                ad.listener?.set(ad, jalveRexEvent)
            }

            1 -> {
                val ad = first as FullScreenAd
                val privacySheetParams = second as PrivacySheetParams
                ad.listener?.onAdExposure(ad, privacySheetParams)
            }

            2 -> {
                val adPhaseController = first as AdPhaseController
                val loadListener = second as AdLoadListener
                // The phase is entered first. Only then is the listener marked as started and its
                // watchdog cancelled, and update runs last so it sees that state.
                adPhaseController.enterPhase(loadListener, loadListener.adParams)
                loadListener.started = true
                loadListener.watchdog.cancel()
                loadListener.update()
            }

            3 -> (first as Command).execute(second)

            4 -> {
                val controller = first as WebAdController
                val rootContainer = second as ViewGroup
                val webViewHolder = controller.webViewHolder
                val viewabilityTracker = controller.viewabilityTracker
                // Tracking needs both the holder and the tracker; if either is null, nothing is
                // registered.
                if (viewabilityTracker != null && webViewHolder != null) {
                    viewabilityTracker.trackView(webViewHolder.getWebView(), rootContainer)
                }
            }

            5 -> {
                val view: View = first as BackgroundView
                // A null drawable clears the background.
                val drawable = second as Drawable?
                view.background = drawable
            }

            6 -> {
                val controller = first as VideoAdController
                val rootContainer = second as ViewGroup
                val player = controller.player
                val viewabilityTracker = controller.viewabilityTracker
                if (viewabilityTracker != null && player != null) {
                    viewabilityTracker.trackView(player.playerView(), rootContainer)
                }
            }

            else -> {
                val phaseLoader = first as PhaseLoader
                val loadData = second as LoadData
                // An existing loader is left untouched, so repeated runs create and start at most
                // one loader per phaseLoader.
                if (phaseLoader.loader == null) {
                    val created = AdLoader(phaseLoader.context, loadData, phaseLoader.options)
                    phaseLoader.loader = created
                    // The listener is attached before the request is started.
                    created.setListener(LoaderCallback(phaseLoader, 25))
                    // Reads the loader back from phaseLoader; right after the assignment it is the
                    // same object as created.
                    val current = phaseLoader.loader!!
                    Diagnostics.trace(current.context, false, "load")
                    current.request.start()
                }
            }
        }
    }

    override fun run() {
        TaskExecutor.execute(this)
    }

    override fun onError(throwable: Throwable) {
        when (kind) {
            0 -> Diagnostics.logError(throwable)
            1 -> Diagnostics.logError(throwable)
            2 -> Diagnostics.logError(throwable)
            3 -> Diagnostics.logError(throwable)
            4 -> Diagnostics.logError(throwable)
            5 -> Diagnostics.logError(throwable)
            6 -> Diagnostics.logError(throwable)
            else -> Diagnostics.logError(throwable)
        }
    }
}
