/*
 * Forwards GPS events to an underlying logger, but only in processes where the enabled flag came
 * out true when the class was initialized.
 */
package app.logging3

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.k_2
import com.facebook.j
import com.facebook.y_2
import dv.e_2
import app.velmetro.b_2

class GpsEventLogger(context: Context) {
    val logger = b_2(context)

    companion object {
        // Switched on for roughly one in ten thousand processes.
        @JvmField
        val enabled: Boolean = e_2.c.l().nextDouble() <= 0.0001
    }

    fun logEvent(bundle: Bundle, eventName: String) {
        // The name match is case-sensitive, so "GPS_fix" is dropped. The event also needs y_2.c()
        // to return true, and logger.b must be a k_2 or the cast throws.
        if (enabled && eventName.startsWith("gps")) {
            j.a
            if (y_2.c()) {
                (logger.b as k_2).g(bundle, eventName)
            }
        }
    }
}
