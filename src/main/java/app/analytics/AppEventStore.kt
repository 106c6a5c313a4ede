/*
 * Keeps one stored object per AccessTokenAppIdPair key in stateMap and routes persisted events
 * into those objects. accumulatePersistedEvents reads the entries of the persisted map. It passes
 * each key's events, one by one, to the object that getOrCreateAccumulator returns, and skips that
 * key's events when no object can be made. Apart from the constructors and toString, each method
 * holds the instance lock, and the nested call from accumulatePersistedEvents re-enters that same
 * lock.
 */
package app.analytics

import android.content.Context
import com.facebook.appevents.AccessTokenAppIdPair
import java.text.DecimalFormat

class AppEventStore {
    @JvmField
    val type: Int

    @JvmField
    val stateMap: HashMap<Any?, Any?>

    constructor(type: Int) {
        this.type = type
        when (type) {
            1 -> stateMap = HashMap()
            2 -> stateMap = HashMap()
            else -> stateMap = HashMap()
        }
    }

    /**
     * Copies the other store's entries into a new HashMap, so later puts on either store don't
     * show in the other, while the stored values themselves are shared; the copy always gets type
     * 0.
     */
    constructor(other: AppEventStore) {
        type = 0
        stateMap = HashMap(other.stateMap)
    }

    @Synchronized
    fun getAccessTokenAppIdPairs(): Set<Any?> {
        return stateMap.keys
    }

    @Synchronized
    fun accumulatePersistedEvents(eventsToPersist: com.facebook.appevents.s_2) {
        var entries: Set<Map.Entry<*, *>>? = null
        if (!cd.a_2.b(eventsToPersist)) {
            try {
                entries = eventsToPersist.b.entries
            } catch (e: Throwable) {
                cd.a_2.a(eventsToPersist, e)
            }
        }
        for (entry in entries!!) {
            val accumulator = getOrCreateAccumulator(entry.key as AccessTokenAppIdPair?)
            if (accumulator != null) {
                for (event in entry.value as List<*>) {
                    accumulator.a(event as com.facebook.appevents.e_2)
                }
            }
        }
    }

    @Synchronized
    fun getAccumulator(accessTokenAppIdPair: AccessTokenAppIdPair): com.facebook.appevents.t_2? {
        return stateMap[accessTokenAppIdPair] as com.facebook.appevents.t_2?
    }

    @Synchronized
    fun getEventCount(): Int {
        var count = 0
        for (accumulator in stateMap.values) {
            count += (accumulator as com.facebook.appevents.t_2).b()
        }
        return count
    }

    @Synchronized
    fun getOrCreateAccumulator(accessTokenAppId: AccessTokenAppIdPair?): com.facebook.appevents.t_2? {
        // A missing key leads to a new object only when uc.g_2.z returns identifiers for the
        // context from com.facebook.j.a(); a value that already exists is simply stored again
        // under its key.
        var accumulator = stateMap[accessTokenAppId] as com.facebook.appevents.t_2?
        if (accumulator == null) {
            val context: Context = com.facebook.j.a()
            val attributionIdentifiers: com.facebook.internal.c_2? = uc.g_2.z(context)
            if (attributionIdentifiers != null) {
                accumulator = com.facebook.appevents.t_2(attributionIdentifiers, kotlin.jvm.internal.z_2.m(context))
            }
        }
        // Identifiers aren't loaded yet, don't make an accumulator
        if (accumulator == null) {
            return null
        }
        stateMap[accessTokenAppId] = accumulator
        return accumulator
    }

    override fun toString(): String {
        when (type) {
            0 -> {
                val builder = StringBuilder()
                for (entry in stateMap.entries) {
                    if (builder.length > 0) {
                        builder.append(',')
                    }
                    builder.append("'")
                    builder.append(entry.key as String?)
                    builder.append("' ")
                    // Each entry becomes the quoted key plus its value with at most two decimals,
                    // joined by commas in the map's iteration order; e.g. keys x to 1.5 and y to 2
                    // give 'x' 1.5,'y' 2.
                    builder.append(DecimalFormat("#.##").format(entry.value))
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }
}
