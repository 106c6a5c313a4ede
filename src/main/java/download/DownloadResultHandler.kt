/*
 * Turns the outcome of a download request into a Result for downloadFile, logging each outcome
 * through the manager's logger.
 */
package download

import java.io.File
import messages.LogMessageFailure
import network.RequestFailure
import network.RequestHandler

class DownloadResultHandler(
    private val manager: DownloadManager,
    private val url: String,
    private val kind: Int,
) : Function2<RequestHandler?, Any?, Result<*>> {

    override fun invoke(handler: RequestHandler?, param: Any?): Result<*> {
        return when (kind) {
            // Handle success
            0 -> {
                // Success with a null file, or a null handler or execution time, still yields
                // Result.success, but holding null instead of DownloadData.
                val output = param as File?
                val executionTime = handler?.executionTime

                manager.logger.notifyShown(
                    "DownloadManager",
                    LogMessage(url, 1)
                )

                // Without an output file or execution time the result holds no data.
                Result.success(
                    if (output != null && executionTime != null) DownloadData(executionTime, output) else null
                )
            }

            // Handle failure
            else -> {
                // Any param that is not a RequestFailure throws ClassCastException here instead of
                // producing a failed Result.
                val failure = param as RequestFailure

                manager.logger.notifyDismissed(
                    "DownloadManager",
                    LogMessageFailure(5, failure, url)
                )

                // The caller sees the underlying error, not the RequestFailure wrapper.
                Result.failure(failure.error)
            }
        }
    }
}
