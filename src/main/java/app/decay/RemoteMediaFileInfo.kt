package app.decay

import kotlin.time.Duration

/**
 * Info about remote media file location
 *
 * @property url file url
 * @property pingTime ping time
 */
data class RemoteMediaFileInfo(
	val url: String,
	val pingTime: Duration,
	val contentType: String = "",
	val size: Long = Long.MAX_VALUE,
	val score: Double = 0.0,
)
