package app.mraid2

/**
 * Stateless singleton supplying the pause log text lazily.
 */
object OnPauseLog : Function0<String> {
    override fun invoke(): String {
        return "onPause"
    }
}
