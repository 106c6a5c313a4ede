package sync

import android.content.Context

/** The remote-sync switch AppFirebaseMessagingService reads; missing from the first commit. */
object SyncPreferences {
    /** True when the "sync_disabled" setting is on; no screen sets it, so a push message syncs unless it is. */
    @JvmStatic
    fun isSyncDisabled(context: Context): Boolean =
        context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getBoolean("sync_disabled", false)
}
