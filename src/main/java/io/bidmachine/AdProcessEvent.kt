/*
 * Shared event objects that, when invoked with an AdProcessCallback, call one of its process
 * methods, chosen by kind. The companion holds eight prebuilt instances numbered 0 to 7. Each is
 * built with arity 1, matching the single callback parameter. The instances hold no per-ad state,
 * so the same object can be applied to any number of callbacks.
 */
package io.bidmachine

import kotlin.jvm.internal.Lambda

class AdProcessEvent(
    arity: Int,
    val kind: Int
) : Lambda<Unit>(arity), Function1<AdProcessCallback, Unit> {
    override fun invoke(callback: AdProcessCallback) {
        // Kinds 0 to 6 each map to their own method; 7 and any value outside 0 to 6, such as -1 or
        // 8, reach processShown.
        when (kind) {
            0 -> {
                return callback.processClickVerified()
            }

            1 -> {
                return callback.processClosed()
            }

            2 -> {
                return callback.processDestroy()
            }

            3 -> {
                return callback.processExpired()
            }

            4 -> {
                return callback.processFillAd()
            }

            5 -> {
                return callback.processFinished()
            }

            6 -> {
                return callback.processLoadSuccess()
            }

            else -> {
                return callback.processShown()
            }
        }
    }

    companion object {
        val CLICK_VERIFIED: AdProcessEvent = AdProcessEvent(1, 0)
        val CLOSED: AdProcessEvent = AdProcessEvent(1, 1)
        val DESTROY: AdProcessEvent = AdProcessEvent(1, 2)
        val EXPIRED: AdProcessEvent = AdProcessEvent(1, 3)
        val FILL_AD: AdProcessEvent = AdProcessEvent(1, 4)
        val FINISHED: AdProcessEvent = AdProcessEvent(1, 5)
        val LOAD_SUCCESS: AdProcessEvent = AdProcessEvent(1, 6)
        val SHOWN: AdProcessEvent = AdProcessEvent(1, 7)
    }
}
