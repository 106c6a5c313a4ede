/*
 * Keeps the config response under the key config_response. It is saved through KeyValueStorage
 * with Int.MAX_VALUE as lifetime and the current time. load reads it back through dataStorage with
 * no age check, deletes the key when no JSON comes back, and logs any thrown error and returns
 * null.
 */
package com.appodeal.ads.networking.cache

import com.appodeal.ads.networking.ResponseCache
import com.appodeal.ads.storage.KeyValueStorage
import com.appodeal.ads.utils.Log
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
internal class ConfigResponseCache(
    private val keyValueStorage: KeyValueStorage
) : ResponseCache {
    override fun save(response: JSONObject) {
        keyValueStorage.saveJson(Int.MAX_VALUE, "config_response", response.toString(), System.currentTimeMillis())
    }

    override fun load(): JSONObject? = try {
        val json = keyValueStorage.dataStorage.readJson("config_response").first
        if (json == null) {
            // An empty read clears the key, so the next load starts from a removed entry rather
            // than the same leftover one.
            keyValueStorage.dataStorage.removeJson("config_response")
            null
        } else {
            json
        }
    } catch (e: Throwable) {
        Log.log(e)
        null
    }
}
