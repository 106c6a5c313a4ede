// Stand-in for Firebase Crashlytics (not served here): logs, keys and exceptions go to the device log; the log lines
// are kept in `logs` for a run to print and a test to read.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun log(message: String) {
        Log.i(TAG, message)
        logs += message
    }

    fun setCustomKey(key: String, value: String) {
        Log.i(TAG, "$key=$value")
    }

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "non-fatal", throwable)
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmField
        val logs = mutableListOf<String>()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
