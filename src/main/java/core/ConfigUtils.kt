/*
 * Keeps one process-wide AsyncTask that getRenderer builds on its first call, using double-checked
 * locking over lock.
 */
package core

import android.content.Context
import app.callback.MraidView
import app.decay.AsyncTask
import app.lazy.OrientationController
import cache.Store
import decoding.Decoder
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide renderer. It is created on first use under [lock].
 */
object ConfigUtils {
    val initialized = AtomicBoolean(false)

    /**
     * Volatile so that the unlocked first read sees an instance fully published inside the lock.
     */
    @Volatile
    var renderer: AsyncTask? = null

    val rendererLazy =
        lazy {
            Decoder()
        }

    val lock = Any()

    fun getRenderer(context: Context): AsyncTask {
        renderer?.let { return it }
        synchronized(lock) {
            // This second read inside the lock stops two racing callers from each building a
            // renderer.
            renderer?.let { return it }
            // The cache lives under the no-backup dir and temp files under the cache dir. One
            // Store and MraidView.DEFAULT are shared by the controller and the task.
            val cacheDir = File(context.noBackupFilesDir, "bm/renderer/cache")
            val tmpDir = File(context.cacheDir, "bm/renderer/temp")
            val cache = Store()
            val hls = MraidView.DEFAULT
            return AsyncTask(
                cacheDir,
                OrientationController(
                    context,
                    tmpDir,
                    hls,
                    cache,
                ),
                rendererLazy.value,
                hls,
                cache,
            ).also { renderer = it }
        }
    }
}
