package sync

import android.content.Context
import com.lannedor.transport.util.SettingsManager

/** Whether TransportApplication.scheduleSync queues the "sync" work; missing from the first commit. */
object SyncPolicy {
    /** Skip when remote sync is switched off or the host's version is not newer than the synced one. */
    @JvmStatic
    fun shouldSkipSync(context: Context): Boolean =
        SyncPreferences.isSyncDisabled(context) ||
            SettingsManager.getRemoteVersion(context) <= SettingsManager.getSyncedVersion(context)
}
