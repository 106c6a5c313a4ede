package download

import ads.events.AdEvents
import android.content.Context
import java.io.File

/**
 * Creates DownloadManager instances.
 */
internal object DownloadManagerFactory {

    /**
     * Factory method.
     */
    val FACTORY = { context: Context, tempDownloadDir: File, logger: AdEvents ->
        DownloadManager(context, tempDownloadDir, logger)
    }
}
