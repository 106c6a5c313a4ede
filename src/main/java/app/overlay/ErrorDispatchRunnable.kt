package app.overlay

import ds.AdError2

class ErrorDispatchRunnable(
    val banner: AbstractBannerAdView,
    val error: AdError2,
    val errorKind: Int,
) : Runnable {
    override fun run() {
        // Kind 0 reports a load failure; every other kind reports a show failure.
        when (errorKind) {
            0 -> banner.listener?.onLoadFailed(banner, error)
            else -> banner.listener?.onShowFailed(banner, error)
        }
    }
}
