// Stand-in for Firebase Analytics (not served here): events and user properties go to the device log, and the events
// are kept in `events` (name, params) for a run to print and a test to read.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "event $name $params")
        events += name to params
    }

    fun setUserProperty(name: String, value: String?) {
        Log.i(TAG, "user property $name=$value")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmField
        val events = mutableListOf<Pair<String, Bundle?>>()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
