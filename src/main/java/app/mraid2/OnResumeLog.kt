package app.mraid2

/**
 * Stateless singleton supplying the resume log text lazily.
 */
object OnResumeLog : Function0<String> {
    override fun invoke(): String {
        return "onResume"
    }
}
