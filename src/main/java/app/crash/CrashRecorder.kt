/*
 * Records objects whose code threw and lets callers ask whether an object was recorded. The set is
 * backed by a WeakHashMap, so a recorded object can still be garbage-collected. Nothing is
 * recorded while enabled is false.
 */
package app.crash

import com.facebook.appevents.g_2
import com.facebook.appevents.i_2
import com.facebook.y_2
import instrument.InstrumentType
import java.util.Collections
import java.util.WeakHashMap

object CrashRecorder {
    @JvmField
    var enabled: Boolean = false

    @JvmField
    val crashedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun recordCrash(o: Any, e: Throwable) {
        if (enabled) {
            crashedObjects.add(o)
            // The throwable is handed on only when y_2.c() returns true; the object is recorded
            // either way.
            if (y_2.c()) {
                g_2.m(e)
                i_2.g(e, InstrumentType.CrashShield).b()
            }
        }
    }

    /**
     * Reads the set without checking enabled, so objects recorded earlier still count after
     * recording is turned off.
     */
    @JvmStatic
    fun isCrashed(o: Any): Boolean = crashedObjects.contains(o)
}
