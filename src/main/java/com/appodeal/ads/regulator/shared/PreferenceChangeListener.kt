/*
 * Routes shared-preference change events by kind: kind 0 hands them to a SharedRegulatorStore on a
 * new IO coroutine, and any other kind passes them to ApsPrivacyManager.a on the calling thread.
 */
package com.appodeal.ads.regulator.shared

import android.content.SharedPreferences
import com.amazon.aps.ads.privacy.ApsPrivacyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreferenceChangeListener(@JvmField val target: Any, @JvmField val kind: Int) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException when kind is 0 but target is not a
                // SharedRegulatorStore.
                val store = target as SharedRegulatorStore
                // The store is updated off the main thread
                CoroutineScope(Dispatchers.IO).launch {
                    store.onSharedPreferenceChanged(prefs, key)
                }
            }
            else -> ApsPrivacyManager.a(target as ApsPrivacyManager, prefs, key)
        }
    }
}
