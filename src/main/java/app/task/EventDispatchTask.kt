/*
 * Runnable that passes an event name and button text to one of three reporting calls chosen by
 * kind: c_2.c for kind 0, d_2.c for kind 1, otherwise EventLogger with an empty float array.
 */
package app.task

import analytics.EventLogger
import analytics.EventRegistry

import com.mbridge.msdk.config.component.common.util.c_2
import com.mbridge.msdk.config.component.common.util.d_2

class EventDispatchTask(
		@JvmField val queriedEvent: String,
		@JvmField val buttonText: String,
		@JvmField val kind: Int,
	) : Runnable {

		override fun run() {
			when (kind) {
				0 -> {
					c_2.c(queriedEvent, buttonText)
				}
				1 -> {
					d_2.c(queriedEvent, buttonText)
				}
				else -> {
					val events = EventRegistry.trackedEvents
					EventLogger.logEvent(queriedEvent, buttonText, FloatArray(0))
				}
			}
		}
	}
