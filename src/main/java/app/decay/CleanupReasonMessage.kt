/*
 * Builds a log message lazily: each shared instance returns a fixed cleanup-reason text for its
 * kind, and any kind outside 0 to 2 reads as a new-session trigger.
 */
package app.decay

class CleanupReasonMessage(private val kind: Int) : Function0<Any> {
    companion object {
        val SKIPPED = CleanupReasonMessage(0)

val STARTED = CleanupReasonMessage(1)

val LOW_DISK = CleanupReasonMessage(2)

val NEW_SESSION = CleanupReasonMessage(3)
    }

    override fun invoke(): Any = when (kind) {
        0 -> "Cleanup is skipped due to empty eviction policy list"
        1 -> "Cleanup is triggered by cache started event"
        2 -> "Cleanup is triggered by low disk space event"
        else -> "Cleanup is triggered by new session event"
    }
}
