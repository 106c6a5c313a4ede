/*
 * Runs StartupChecks on the SyncStateHolder dispatcher when variant is 0, otherwise calls
 * SyncStateHolder.sync directly.
 */
package ui.stoplist

import kotlinx.coroutines.withContext
import sync.SyncStateHolder

class PrefetchLambda(val variant: Int) {
    suspend fun run() {
        if (variant == 0) {
            withContext(SyncStateHolder.dispatcher) { StartupChecks.run() }
        } else {
            SyncStateHolder.sync()
        }
    }
}
