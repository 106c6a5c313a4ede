/*
 * Creates a new cached thread pool on every call, for use as a lazy initializer.
 */
package app.gps

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadPoolProvider : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newCachedThreadPool()
}
