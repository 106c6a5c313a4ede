package app.mraid2

class DelayedCallRunnable(
    private val owner: ClickTarget,
    private val mode: Int,
) : Runnable {
    /**
     * Both modes call performClick, so mode does not change the outcome.
     */
    override fun run() {
        when (mode) {
            0 -> owner.performClick()
            else -> owner.performClick()
        }
    }
}
