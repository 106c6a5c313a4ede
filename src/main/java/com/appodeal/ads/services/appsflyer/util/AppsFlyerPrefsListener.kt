/*
 * When the watched key changes to a non-null string, logs it, hands it to the callback and then
 * has the store detach the listener kept for that key.
 */
package com.appodeal.ads.services.appsflyer.util

import android.content.SharedPreferences
import com.appodeal.ads.ext.logInternal

internal class AppsFlyerPrefsListener(
    private val key: String,
    private val callback: (String) -> Unit,
    private val store: AppsFlyerPrefsStore
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        // A null key, or any other key, is ignored.
        if (key != this.key) return
        sharedPreferences.getString(this.key, null)?.let { uuid ->
            logInternal(
                "AppsflyerService",
                "${this.key} received from callback: $uuid"
            )
            callback(uuid)
            store.unregister(this.key)
        }
    }
}
