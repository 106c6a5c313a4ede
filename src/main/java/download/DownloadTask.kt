package download

import ov.d0_2

/**
 * Class for wrapping a download task.
 */
data class DownloadTask(
    val url: String,
    val deferred: d0_2<*>
)
