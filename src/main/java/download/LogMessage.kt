/*
 * Builds a log line only when invoked, from a text and a kind; kinds 0 to 2 and 6 add a prefix, 3
 * to 5 return the text, others report its length.
 */
package download

/**
 * Prepare log message.
 */
class LogMessage(
    private val text: String,
    private val kind: Int,
) : Function0<String> {
    override fun invoke(): String {
        return when (kind) {
            0 -> "Starting download $text"
            1 -> "Download success: $text"
            2 -> "Active download detected: $text"
            3, 4, 5 -> text
            6 -> "unregistered message listener: $text"
            else -> "evaluating js (${text.length} chars)"
        }
    }
}
