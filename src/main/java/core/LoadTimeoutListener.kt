package core

import ad.convert.AdErrorInfo
import io.bidmachine.AdProcessCallback
import io.bidmachine.ExpirationHandler

/**
 * Reports a load failure to [callback] once the creative expires.
 */
class LoadTimeoutListener(
    val callback: AdProcessCallback,
) : ExpirationHandler.Listener {
    /**
     * Each expiry reports one TIMEOUT load failure. Nothing here stops repeat reports.
     */
    override fun onExpired() {
        val error = AdErrorInfo(AdErrorInfo.TIMEOUT, -1, "Creative loading timeout reached")
        callback.processLoadFail(error)
    }
}
