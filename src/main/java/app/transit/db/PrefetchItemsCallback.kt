package app.transit.db

import prefetch.RowSource
import snapshot.SnapshotAccess

class PrefetchItemsCallback(
    private val startIndex: Int,
    private val state: ListState,
) : (RowSource) -> Unit {
    /**
     * Schedules prefetching for the items starting at startIndex, one per offset.
     */
    override fun invoke(source: RowSource) {
        // Enters and immediately leaves a non-observable snapshot.
        val snapshot = SnapshotAccess.currentSnapshot()
        val observer = snapshot?.readObserver()
        SnapshotAccess.restoreNonObservable(snapshot, SnapshotAccess.makeCurrentNonObservable(snapshot), observer)
        // A count of -1 falls back to two items.
        val count = if (source.count() == -1) 2 else source.count()
        for (offset in 0 until count) {
            source.schedule(startIndex + offset)
        }
    }
}
