/*
 * Supplies a value chosen by kind: kind 0 builds a DownloadManager with the holder's factory from
 * its context, temp directory and logger, any other kind builds a value with ov helpers from the
 * holder's dispatcher.
 */
package download

import android.content.Context
import app.lazy.OrientationController
import dispatch.DispatcherProvider
import java.io.File
import logging.AdEventsLogger
import ov.b0_2

/**
 * Provides the download manager or a coroutine scope.
 */
class DownloadManagerProvider(
    private val holder: OrientationController,
    private val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Generics are erased, so a wrongly typed factory passes this cast and fails only
                // when invoked.
                @Suppress("UNCHECKED_CAST")
                val factory = holder.downloadManagerFactory as Function3<Context, File, AdEventsLogger, DownloadManager>
                factory(holder.context as Context, holder.tempDownloadDir as File, holder.logger as AdEventsLogger)
            }
            else -> b0_2.a(b0_2.d() + (holder.dispatcherProvider as DispatcherProvider).dispatcher())
        }
    }
}
