/*
 * Runs file downloads and header-only HEAD calls as suspending functions on top of a
 * callback-based RequestHandler. Each call builds a MultiRoleHandler holding the coroutine
 * continuation plus success and failure mappers, builds the request around it, links the request
 * back into the handler, then submits.
 */
package download

import android.content.Context
import ads.events.AdEvents
import body.EmptyBody
import app.bridge.MultiRoleHandler
import java.io.File
import java.util.HashMap
import kotlin.time.Duration
import kotlinx.coroutines.suspendCancellableCoroutine
import network.HttpMethod
import network.LoadMode
import network.RequestHandler
import transfer.FileDownloadBody

/**
 * Manager that processes download calls.
 */
class DownloadManager(
    context: Context,
    private val tempDownloadDir: File,
    val logger: AdEvents
) {
    /**
     * Holds only the application context, so the manager keeps no shorter-lived context such as an
     * Activity alive.
     */
    private val context: Context = context.applicationContext

    /**
     * Download URL call. In case of successful download, the result holds the download data.
     */
    suspend fun downloadFile(
        url: String,
        file: File,
        timeout: Duration?
    ): Result<DownloadData?> {
        // Suspends the caller until the continuation handed to MultiRoleHandler is resumed;
        // DownloadResultHandler kinds 0 and 1 are registered as its success and failure mappers.
        return suspendCancellableCoroutine { continuation ->
            val multiRoleHandler = MultiRoleHandler(
                callback = continuation,
                success = DownloadResultHandler(this, url, 0),
                failure = DownloadResultHandler(this, url, 1)
            )

            val body = FileDownloadBody(0)
            body.output = file
            body.tempDirectory = tempDownloadDir
            body.context = context.applicationContext

            // GET with empty header maps; a null timeout stays null, otherwise it passes whole
            // milliseconds, e.g. 2.5 seconds becomes 2500.
            val requestHandler = RequestHandler(
                url,
                HttpMethod.Get,
                HashMap(),
                HashMap(),
                LoadMode.Manual,
                timeout?.inWholeMilliseconds,
                null,
                body,
                multiRoleHandler,
                null
            )

            // Set before submit, so the handler already holds its request when the call starts.
            multiRoleHandler.request = requestHandler

            // Submit successfully prepared request.
            logger.notifyShown("DownloadManager", LogMessage(url, 0))
            requestHandler.submit(RequestHandler.DEFAULT)
        }
    }

    /**
     * Call to receive the headers of a URL.
     */
    suspend fun requestHeaders(url: String, timeout: Duration?): Result<CallData> {
        // Same flow as downloadFile without logging; ResponseMapper kind 0 maps success to
        // CallData, kind 1 maps failure to the request error.
        return suspendCancellableCoroutine { continuation ->
            val multiRoleHandler = MultiRoleHandler(
                callback = continuation,
                success = ResponseMapper.GET_MAPPER,
                failure = ResponseMapper.HEAD_MAPPER
            )

            val requestHandler = RequestHandler(
                url,
                HttpMethod.Head,
                HashMap(),
                HashMap(),
                LoadMode.Manual,
                timeout?.inWholeMilliseconds,
                null,
                EmptyBody(),
                multiRoleHandler,
                null
            )

            multiRoleHandler.request = requestHandler

            // Submit successfully prepared request.
            requestHandler.submit(RequestHandler.DEFAULT)
        }
    }
}
