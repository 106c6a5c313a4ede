/*
 * Delivers one error to a full-screen ad's listener when run through TaskExecutor. Kind 0 reports
 * a show error and any other kind a load error. Without a listener nothing is called, and
 * throwables passed to onError are logged.
 */
package ads.tasks

import diagnostics.Diagnostics

import executor.TaskExecutor

import model.AdError

import task.PollTask

class AdErrorTask(
    @JvmField val owner: FullScreenAd,
    @JvmField val error: AdError,
    @JvmField val kind: Int,
) : PollTask {

    override fun onRun() {
        when (kind) {
            0 -> owner.listener?.onAdShowError(owner, error)
            else -> owner.listener?.onAdLoadError(owner, error)
        }
    }

    override fun run() {
        TaskExecutor.execute(this)
    }

    override fun onError(throwable: Throwable) {
        when (kind) {
            0 -> Diagnostics.logError(throwable)
            else -> Diagnostics.logError(throwable)
        }
    }
}
