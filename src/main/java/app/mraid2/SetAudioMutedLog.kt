package app.mraid2

/**
 * Lazy log text. For example, muted = true yields "setAudioMuted: true".
 */
class SetAudioMutedLog(private val muted: Boolean) : Function0<Any> {
    override fun invoke(): Any {
        return "setAudioMuted: $muted"
    }
}
