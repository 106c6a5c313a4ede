/*
 * Caches a response under the key given by the caller, with a lifetime taken from the response
 * itself. The entry is returned only while that lifetime has not passed since it was saved.
 */
package com.appodeal.ads.networking.cache

import com.appodeal.ads.networking.ResponseCache
import com.appodeal.ads.storage.KeyValueStorage
import com.appodeal.ads.utils.Log
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
internal class TtlResponseCache(
    private val key: String,
    private val keyValueStorage: KeyValueStorage
) : ResponseCache {
    override fun save(response: JSONObject) {
        val currentTime = System.currentTimeMillis()
        // Lifetime is in milliseconds; when the response has no wst field it is 86400000, that is
        // one day.
        val ttl = response.optInt("wst", 86400000)
        keyValueStorage.saveJson(ttl, key, response.toString(), currentTime)
    }

    override fun load(): JSONObject? = try {
        // Example: saved at time 1000 with ttl 5000, a load at 6000 returns the JSON, while a load
        // at 6001 removes the key and returns null.
        val (json, timestamp, ttl) = keyValueStorage.dataStorage.readJson(key)
        // Entries older than their stored lifetime are dropped
        if (json != null && System.currentTimeMillis() - timestamp <= ttl) {
            json
        } else {
            keyValueStorage.dataStorage.removeJson(key)
            null
        }
    } catch (e: Throwable) {
        Log.log(e)
        null
    }
}
