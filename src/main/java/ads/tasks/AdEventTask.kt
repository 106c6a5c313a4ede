/*
 * Delivers a single lifecycle event to a full-screen ad's listener when run through TaskExecutor,
 * with kind choosing the callback and any value outside 0 to 5 meaning expired. When no listener
 * is set, no callback is made, and throwables passed to onError are logged the same way for every
 * kind.
 */
package ads.tasks

import diagnostics.Diagnostics

import executor.TaskExecutor

import task.PollTask

class AdEventTask(
    @JvmField val owner: FullScreenAd,
    @JvmField val kind: Int,
) : PollTask {

    override fun onRun() {
        // The listener is read when the task runs, not when it is created, so a listener set after
        // creation still receives the event.
        when (kind) {
            0 -> owner.listener?.onAdHidden(owner)
            1 -> owner.listener?.onAdClicked(owner)
            2 -> owner.listener?.onAdCompleted(owner)
            3 -> owner.listener?.onAdNlmHideLog(owner)
            4 -> owner.listener?.onAdLoaded(owner)
            5 -> owner.listener?.onAdLpHideLog(owner)
            else -> owner.listener?.onAdExpired(owner)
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
            else -> Diagnostics.logError(throwable)
        }
    }
}
