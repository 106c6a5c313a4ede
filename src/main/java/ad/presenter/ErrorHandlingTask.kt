/*
 * Runs one step on an ad element by kind: 0 prepares it, 1 shows it, and any other value destroys
 * it. run goes through Helpers.runSafely, and onError logs the throwable.
 */
package ad.presenter

import app.util.Helpers
import core.PollTask
import element.AdElement
import logging.ImpressionLevelMapper

class ErrorHandlingTask(private val adElement: AdElement, private val kind: Int) : PollTask {

    override fun onError(e: Throwable) {
        ImpressionLevelMapper.logException(e)
    }

    override fun onRun() {
        when (kind) {
            0 -> adElement.prepare()
            1 -> adElement.show()
            else -> adElement.destroy()
        }
    }

    override fun run() {
        Helpers.runSafely(this)
    }
}
