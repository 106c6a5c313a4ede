/*
 * Runs one MRAID view action chosen by kind against the owner's mraidView. Kind 0 schedules a new
 * kind-4 task, 1 marks the view shown, 2 closes it, 3 marks it hidden, and any other kind tears it
 * down and clears the reference. run passes the task to Helpers.runSafely, and onError logs
 * through ImpressionLevelMapper for every kind.
 */
package app.adview2

import app.ads.layout.PollTask
import scheduling.TaskScheduler
import jobs.CoroutineJob
import jobs.JobImpl
import mapping.ImpressionLevelMapper
import app.util.Helpers

class ControllerTask(
    val owner: MraidController,
    val kind: Int,
) : PollTask {
    override fun run() {
        Helpers.runSafely(this)
    }

    override fun onError(e: Throwable) {
        when (kind) { 0 -> ImpressionLevelMapper.logError(e); 1 -> ImpressionLevelMapper.logError(e); 2 -> ImpressionLevelMapper.logError(e); 3 -> ImpressionLevelMapper.logError(e); else -> ImpressionLevelMapper.logError(e) }
    }

    override fun onRun() {
        when (kind) {
            0 -> TaskScheduler.schedule(ControllerTask(owner, 4))
            1 -> {
                val controller = owner
                controller.mraidView?.also { mraid ->
                    if (mraid.hasError.compareAndSet(false, true) && mraid.isLoaded.get() && mraid.readyEventFired.compareAndSet(false, true)) {
                        mraid.defaultController.evaluateScript("mraid.fireReadyEvent();")
                    }
                    mraid.isVisible = true
                    val exp = mraid.expandedController
                    if (exp != null) {
                        exp.visibilityTracker.start()
                        if (exp.isActive.get()) {
                            exp.notifyVisibility(true)
                        }
                    } else {
                        mraid.updateReadyState()
                    }
                    controller.onViewShown()
                }
            }
            2 -> { val controller = owner; controller.mraidView?.close() }
            3 -> {
                val controller = owner
                controller.mraidView?.also { mraid ->
                    mraid.isVisible = false
                    val exp = mraid.expandedController
                    if (exp != null) {
                        exp.visibilityTracker.stop()
                        if (exp.isActive.get()) {
                            exp.notifyVisibility(false)
                        }
                    } else {
                        mraid.updateReadyState()
                    }
                }
            }
            else -> {
                val controller = owner
                controller.mraidView?.also { mraid ->
                    val mraidController = mraid.mraidController
                    // The pending job is cancelled and cleared before the controllers are
                    // destroyed. mraidView is then nulled, so later tasks find no view and do
                    // nothing.
                    val job: CoroutineJob? = mraidController.j as JobImpl?
                    job?.cancel(null)
                    mraidController.j = null
                    mraid.defaultController.destroy()
                    mraid.expandedController?.release()
                }
                controller.mraidView = null
            }
        }
    }
}
