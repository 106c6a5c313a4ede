/*
 * Works like the config cache, but stores the init response under init_response and talks to
 * DataStorage directly. The lifetime is Int.MAX_VALUE and load ignores age. A read without JSON
 * removes the key, and any thrown error is logged and gives null.
 */
package com.appodeal.ads.networking.cache

import com.appodeal.ads.networking.ResponseCache
import com.appodeal.ads.storage.DataStorage
import com.appodeal.ads.utils.Log
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
internal class InitResponseCache(
    private val keyValueStorage: DataStorage
) : ResponseCache {
    override fun save(response: JSONObject) {
        keyValueStorage.saveJson(Int.MAX_VALUE, "init_response", response.toString(), System.currentTimeMillis())
    }

    override fun load(): JSONObject? = try {
        val json = keyValueStorage.readJson("init_response").first
        if (json == null) {
            keyValueStorage.removeJson("init_response")
            null
        } else {
            json
        }
    } catch (e: Throwable) {
        Log.log(e)
        null
    }
}
