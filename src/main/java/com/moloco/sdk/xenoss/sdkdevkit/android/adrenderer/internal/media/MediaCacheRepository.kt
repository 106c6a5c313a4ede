/*
 * Finds a cache directory for media, trying the external app cache first and then the internal
 * one, and reports what is known about a URL's media as a StreamStatus. getStream first calls
 * resolveCacheDir, which turns findCacheDir's CodedError into a Failure with a storage failure
 * kind. When a directory is found, getStream looks for the URL's finished file there, then for a
 * tracked MediaStreamState, and otherwise reports InProgress. The directory is looked up again on
 * every call, and streamStates is the only state getStream reads.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import chunked.ChunkedMediaDownloader
import com.moloco.sdk.internal.AdView2
import com.moloco.sdk.internal.BidTokenHolder
import com.moloco.sdk.internal.CodedError
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.VerticalToAbsolute
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.Complete
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.Failure
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.InProgress
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.MediaStreamState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.StreamProgressReporter
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.StreamStatus
import java.io.File
import java.io.IOException
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import legacy.LegacyMediaDownloader
import util.toCacheFileName

/**
 * Manages the media cache directory and the state of media streams.
 */
internal class MediaCacheRepository(
    mediaConfig: MediaConfig,
    private val legacyMediaDownloader: LegacyMediaDownloader,
    private val chunkedMediaDownloader: ChunkedMediaDownloader,
    private val mediaCacheLocationProvider: MediaCacheLocationProvider
) {
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    @Suppress("UnusedPrivateProperty")
    private val downloads: ConcurrentHashMap<String, Deferred<StreamStatus>?> =
        ConcurrentHashMap()
    private val failedUrls: HashSet<String> = HashSet()

    /**
     * Keyed by the media URL as passed to getStream; a present entry's status wins over the
     * default InProgress but not over a finished file on disk.
     */
    private val streamStates: ConcurrentHashMap<String, MediaStreamState> = ConcurrentHashMap()

    /**
     * Checks run in a fixed order, so a storage failure beats everything and a finished file beats
     * any tracked state. Example: with no usable cache directory the caller gets
     * Failure(STORAGE_DIR_UNAVAILABLE) even if streamStates holds an entry for the URL.
     */
    fun getStream(url: String): StreamStatus {
        val storageDir = when (val result = resolveCacheDir()) {
            is AdView2 -> return result.value
            is BidTokenHolder -> result.value
        }

        val localPath = File(storageDir, url.toCacheFileName())

        // Existence alone does not yield Complete; chunkedMediaDownloader must also report the
        // file's download as complete, otherwise the tracked state or InProgress is returned.
        if (localPath.exists() && chunkedMediaDownloader.isDownloadComplete(localPath)) {
            return Complete(localPath)
        }

        val streamState = streamStates[url]
        if (streamState != null) {
            return streamState.status
        }

        // With no tracked state, a new InProgress for the expected path is built on each call,
        // with StreamProgressReporter as its progress.
        return InProgress(localPath, StreamProgressReporter)
    }

    /**
     * Maps findCacheDir's numeric codes onto failure kinds: 100 comes from a SecurityException,
     * 101 from an IOException, 102 when no directory could be created; 200 and any other code fall
     * to STORAGE_UNKNOWN_ERROR.
     */
    private fun resolveCacheDir(): VerticalToAbsolute<File, Failure> {
        return when (val result = findCacheDir()) {
            is AdView2 -> {
                val error = result.value
                MolocoLogger.warn("MediaCacheRepository", "Failed to retrieve storageDir with error code: ${error.code}")
                when (error.code) {
                    100 -> AdView2(
                        Failure(MediaFailureKind.STORAGE_SECURITY_ERROR)
                    )

                    101 -> AdView2(
                        Failure(MediaFailureKind.STORAGE_IO_ERROR)
                    )

                    102 -> AdView2(
                        Failure(MediaFailureKind.STORAGE_DIR_UNAVAILABLE)
                    )
                    else -> AdView2(
                        Failure(MediaFailureKind.STORAGE_UNKNOWN_ERROR)
                    )
                }
            }
            is BidTokenHolder -> BidTokenHolder(result.value)
        }
    }

    // Prefers the external cache directory and falls back to the internal one.
    private fun findCacheDir(): VerticalToAbsolute<File, CodedError> {
        val context = mediaCacheLocationProvider.context
        // The first attempt uses the external cache directory; a null externalCacheDir leaves file
        // null and gives code 102.
        var result: VerticalToAbsolute<File, CodedError> = try {
            val externalCacheDir = context.externalCacheDir
            val file = externalCacheDir?.let { File(it, "com.moloco.sdk.xenoss.sdkdevkit.android.cache") }
            // mkdir's return value is ignored because it is false when the directory already
            // exists; the exists check below decides success, so a directory left from an earlier
            // run counts.
            file?.mkdir()
            if (file != null && file.exists()) {
                BidTokenHolder(file)
            } else {
                MolocoLogger.warn("MediaCacheLocationProviderImpl", "Failed to create cache directory in external storage")
                AdView2(CodedError("Failed to create cache directory in external storage", 102))
            }
        } catch (e: IOException) {
            MolocoLogger.error("MediaCacheLocationProviderImpl", "Failed to create cache directory in external storage", e)
            AdView2(CodedError("Failed to create cache directory in external storage", 101))
        } catch (e: SecurityException) {
            MolocoLogger.error("MediaCacheLocationProviderImpl", "Failed to create cache directory in external storage", e)
            AdView2(CodedError("Failed to create cache directory in external storage", 100))
        } catch (e: Exception) {
            MolocoLogger.error("MediaCacheLocationProviderImpl", "Failed to create cache directory in external storage", e)
            AdView2(CodedError("Failed to create cache directory in external storage", 200))
        }

        // Any external failure triggers the internal attempt, and its outcome replaces the
        // external error. Example: external throws SecurityException (100) and internal succeeds,
        // so the internal directory is returned and 100 is dropped; if internal instead has a null
        // cacheDir, the result becomes 102.
        when (result) {
            is AdView2 -> {
                try {
                    if (context.cacheDir != null) {
                        val file = File(context.cacheDir, "com.moloco.sdk.xenoss.sdkdevkit.android.cache")
                        file.mkdir()
                        if (file.exists()) {
                            MolocoLogger.debug("MediaCacheLocationProviderImpl", "Able to write to internal storage cache directory")
                            return BidTokenHolder(file)
                        }
                    }
                    MolocoLogger.error("MediaCacheLocationProviderImpl", "Failed to create cache directory in internal storage")
                    result = AdView2(CodedError("Failed to create cache directory in internal storage", 102))
                } catch (e: IOException) {
                    MolocoLogger.error("MediaCacheLocationProviderImpl", "Failed to create cache directory in external storage", e)
                    result = AdView2(CodedError("Failed to create cache directory in internal storage", 101))
                } catch (e: SecurityException) {
                    MolocoLogger.error("MediaCacheLocationProviderImpl", "Failed to create cache directory in external storage", e)
                    result = AdView2(CodedError("Failed to create cache directory in internal storage", 100))
                } catch (e: Exception) {
                    MolocoLogger.error("MediaCacheLocationProviderImpl", "Failed to create cache directory in external storage", e)
                    result = AdView2(CodedError("Failed to create cache directory in internal storage", 200))
                }
            }
            is BidTokenHolder -> Unit
        }
        return result
    }
}
