package download

import kotlin.time.Duration

/**
 * Execution time and headers of a finished call.
 */
data class CallData(
    val executionTime: Duration,
    val headers: Map<*, *>
)
