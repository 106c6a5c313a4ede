package app.mraid2

/**
 * Stateless singleton used when muting cannot be applied.
 */
object SetAudioMutedNotSupportedLog : Function0<Any> {
    override fun invoke(): Any {
        return "setAudioMuted: not supported"
    }
}
