package sync

/** Progress of the timetable sync, as SyncService2 and SyncWorker write it. */
data class SyncProgressState(val isSyncing: Boolean, val progress: Int)
