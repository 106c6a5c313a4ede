package sync

import kotlinx.coroutines.flow.MutableStateFlow

/** The sync progress SyncService2 and SyncWorker report; missing from the first commit. */
object SyncStateHolder {
    /**
     * Starts idle at 0 % until a sync reports.
     */
    val state = MutableStateFlow(SyncProgressState(isSyncing = false, progress = 0))

    /** A sync begins: syncing, from 0 %. */
    fun begin() {
        state.value = SyncProgressState(isSyncing = true, progress = 0)
    }

    /** A sync is running: syncing, progress kept. */
    fun start() {
        // Unlike begin, start keeps the last reported progress.
        state.value = state.value.copy(isSyncing = true)
    }
}
