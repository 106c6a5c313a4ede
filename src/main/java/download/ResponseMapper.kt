package download

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import network.RequestFailure
import network.RequestHandler

/**
 * Maps the callbacks of a header call to a result.
 */
class ResponseMapper(
    private val kind: Int,
) : Function2<RequestHandler?, Any?, Result<*>> {

    override fun invoke(handler: RequestHandler?, param: Any?): Result<*> {
        return when (kind) {
            // Map a successful call to its call data.
            0 -> {
                val headers = param as Map<*, *>?
                val executionTime = handler?.executionTime ?: 0.toDuration(DurationUnit.MILLISECONDS)
                // A missing map becomes empty and a missing handler time becomes zero, so success
                // always carries CallData.
                val callData = CallData(executionTime, headers ?: emptyMap<Any, Any>())

                Result.success(callData)
            }

            // Map a failed call to a failure.
            else -> {
                // The failure path requires a RequestFailure, so a null or other type throws here.
                val failure = param as RequestFailure
                Result.failure(failure.error)
            }
        }
    }

    /**
     * GET_MAPPER maps success (kind 0) and HEAD_MAPPER maps failure. requestHeaders uses both for
     * the same HEAD request.
     */
    companion object {

        /**
         * Maps a successful call.
         */
        @JvmField
        val GET_MAPPER = ResponseMapper(0)

        /**
         * Maps a failed call.
         */
        @JvmField
        val HEAD_MAPPER = ResponseMapper(1)
    }
}
