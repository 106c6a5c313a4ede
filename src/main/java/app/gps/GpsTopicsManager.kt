/*
 * Holds a lazily built executor, created by ThreadPoolProvider on first access, plus an
 * initialization flag.
 */
package app.gps

import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

object GpsTopicsManager {
    private val TAG = GpsTopicsManager::class.java.toString()
    private val threadPoolExecutor: ExecutorService by lazy(ThreadPoolProvider)
    val initialized = AtomicBoolean(false)
}
