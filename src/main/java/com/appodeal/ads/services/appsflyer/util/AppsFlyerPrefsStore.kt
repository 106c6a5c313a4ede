/*
 * Holds at most one change listener per key, since the map keys them. unregister drops that key's
 * entry and detaches its listener, and does nothing when no listener is held for the key.
 */
package com.appodeal.ads.services.appsflyer.util

import android.content.SharedPreferences

internal class AppsFlyerPrefsStore(
    private val preferences: SharedPreferences
) {
    private val listeners: MutableMap<String, SharedPreferences.OnSharedPreferenceChangeListener> = mutableMapOf()

    fun unregister(key: String) {
        listeners.remove(key)?.let(preferences::unregisterOnSharedPreferenceChangeListener)
    }
}
