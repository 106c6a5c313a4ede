package app.overlay

/**
 * Kinds 0 to 5 each map to one listener callback; any other kind fires onAdExpired.
 */
class CallbackRunnable(
    val banner: AbstractBannerAdView,
    val callbackKind: Int,
) : Runnable {
    override fun run() {
        // With no listener attached, every kind does nothing.
        when (callbackKind) {
            0 -> banner.listener?.onShown(banner)
            1 -> banner.listener?.onHidden(banner)
            2 -> banner.listener?.onClicked(banner)
            3 -> banner.listener?.onRendered(banner)
            4 -> banner.listener?.onAdLoaded(banner)
            5 -> banner.listener?.onExpanded(banner)
            else -> banner.listener?.onAdExpired(banner)
        }
    }
}
