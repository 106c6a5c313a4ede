package download

import java.io.File
import kotlin.time.Duration

/**
 * Information about a successful download.
 */
data class DownloadData(
    val executionTime: Duration,
    val output: File
)
