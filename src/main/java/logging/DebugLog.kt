package logging

import android.util.Log

/**
 * Debug output to the device log.
 */
object DebugLog {
    fun log(message: String) {
        // Everything goes out under the one tag "Transport", at debug level.
        Log.d("Transport", message)
    }
}
