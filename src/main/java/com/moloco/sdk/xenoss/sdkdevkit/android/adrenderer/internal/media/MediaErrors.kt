package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import java.io.IOException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

/**
 * Maps programmatic exceptions to specific media failures.
 *
 * Centralizes the mapping between Java/Android exceptions
 * and specific media failures.
 *
 * @param e The exception that occurred during media retrieval.
 */
internal fun toFailure(e: Exception): MediaFailure {
    // UnknownHostException, SocketException and SSLHandshakeException are all IOExceptions, so
    // they must stay above the IOException branch or they map to IO_ERROR.
    return when (e) {
        is UnknownHostException -> MediaFailureKind.UNKNOWN_HOST
        is SocketException -> MediaFailureKind.SOCKET_ERROR
        is SSLHandshakeException -> MediaFailureKind.SSL_HANDSHAKE_ERROR
        is IOException -> MediaFailureKind.IO_ERROR
        is SecurityException -> MediaFailureKind.SECURITY_ERROR
        is MediaException -> MediaFailureKind.MEDIA_ERROR
        is NumberFormatException -> MediaFailureKind.NUMBER_FORMAT_ERROR
        else -> MediaFailureKind.UNKNOWN_ERROR
    }
}

internal val defaultConfig = MediaConfig(
    contentLengthToDownload = 512_000,
    streamMedia = false,
    maxRetryDelay = 1.0
)
