/*
 * Suspend helpers on CoroutineScope that each run one side effect on the objects passed in and
 * share no state. The targeting helper looks up a network by name and passes it params only if it
 * supports them. The consent helper stores the raw string, then copies each top-level JSON key
 * into a second preferences store. The cache helper writes the encoded init response synchronously
 * and tags its metrics with the outcome. The two player and event helpers forward their inputs
 * unchanged.
 */
package com.appodeal.ads.targeting

import android.util.Base64
import com.appodeal.consent.cache.CacheStore
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.unified.SupportsTargetingParams
import com.moloco.sdk.Init.SDKInitResponse
import com.moloco.sdk.acm.AcmEvent
import com.moloco.sdk.acm.recorder.MetricsRecorder
import com.moloco.sdk.acm.recorder.RecorderProvider
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.services.init.InitCacheStorage
import com.moloco.sdk.internal.services.init.SdkInitCacheKey
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventDispatcher
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastValue
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.VideoPlayer
import logging.PrivacyLogger
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import content.ContentTypeValue

internal suspend fun CoroutineScope.updateTargetingParams(
    dependencies: TargetingDependencies,
    networkName: String,
    params: JSONObject
) {
    // Exceptions from the lookup or from the network's update are logged here and never reach the
    // caller.
    runCatching {
        // The branch is chosen by the lookup result: a SupportsTargetingParams receives the
        // params, null means no network is registered under that name, and any other object is
        // logged as unsupported.
        when (val callback = dependencies.networkRegistry[networkName]) {
            is SupportsTargetingParams -> {
                callback.updateTargetingParams(params)
                logInternal("TargetingParams", "$networkName targeting params updated")
            }
            null -> logInternal("TargetingParams", "Network $networkName not found")
            else -> logInternal("TargetingParams", "$networkName does not support targeting params")
        }
    }.onFailure {
        logInternal("TargetingParams", "Failed to update targeting params for $networkName", it)
    }
}

internal suspend fun CoroutineScope.setConsent(key: String, data: String?, cacheStore: CacheStore) {
    PrivacyLogger.log("[PrivacyPreferences] - setConsent: $key = $data", null)
    // The raw string is written first, even when null; in Android preferences a null putString
    // removes the entry.
    cacheStore.cmpPreferences.edit().putString(key, data).apply()
    // A null ends the function here, so only non-null strings are parsed as JSON.
    if (data == null) return
    // All per-key puts go into one editor, which is applied once after the loop, so they are saved
    // together and asynchronously.
    cacheStore.iabPreferences.edit().apply {
        // Parsing runs outside the per-key runCatching, so a string that is not a JSON object
        // throws out of this function after the raw write above.
        val json = JSONObject(data)
        json.keys().forEach { key ->
            runCatching {
                val value = json.get(key)
                PrivacyLogger.log("[PrivacyPreferences] - setIABConsent: $key = $value", null)
                // The put method follows the runtime type, e.g. {"a":1,"b":"x"} gives putInt("a",
                // 1) and putString("b", "x"); nested objects or arrays reach the else branch and
                // are only logged.
                when (value) {
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Boolean -> putBoolean(key, value)
                    is String -> putString(key, value)
                    is BigDecimal -> putFloat(key, value.toFloat())
                    else -> PrivacyLogger.log("[PrivacyPreferences] - setIABConsent: $key unknown type $value: ${value::class.java}", null)
                }
            }.onFailure { error ->
                PrivacyLogger.log("[PrivacyPreferences] - setIABConsent: error $error", null)
            }
        }
    }.apply()
}

// Stores the encoded init response under the cache key and records the outcome as metrics.
internal suspend fun CoroutineScope.updateInitCache(
    recorderProvider: RecorderProvider,
    cacheKey: SdkInitCacheKey,
    response: SDKInitResponse,
    storage: InitCacheStorage
) {
    // A provider that is not a MetricsRecorder throws here, before the try, so that case records
    // no metrics.
    val recorder = recorderProvider as MetricsRecorder
    // The timer starts before the try, so it is recorded on every path that the try or the catch
    // covers.
    val timerEvent = recorder.startTimerEvent("SDKInitCacheWrite")
    try {
        MolocoLogger.info("InitCacheImpl", "Updating cache for cacheKey: ${cacheKey.value()}")
        val encoded = Base64.encodeToString(response.toByteArray(), Base64.DEFAULT)
        // A null or empty encoding counts as failure and skips the write below.
        val encodingFailed = if (encoded.isNullOrEmpty()) {
            MolocoLogger.warn("InitCacheImpl", "Failed to encode SDKInitResponse for cacheKey: ${cacheKey.value()}")
            true
        } else {
            false
        }
        val committed = if (!encodingFailed) {
            // commit() writes synchronously and returns whether the write succeeded, which decides
            // the Result tag.
            storage.preferences.edit().putString(cacheKey.value(), encoded).commit()
        } else {
            false
        }
        // Each outcome records exactly one timer event and one count event, both named
        // "SDKInitCacheWrite".
        if (committed) {
            MolocoLogger.info("InitCacheImpl", "Successfully updated cache for cacheKey: ${cacheKey.value()}")
            timerEvent.withTag("Result", "success")
            recorder.recordTimerEvent(timerEvent)
            val countEvent = AcmEvent("SDKInitCacheWrite")
            countEvent.withTag("Result", "success")
            recorder.recordCountEvent(countEvent)
        } else {
            // Reaching this branch means either encoding failed or commit returned false; the
            // Reason tag says which.
            val reason = if (encodingFailed) "encoding_failure" else "commit_failure"
            MolocoLogger.warn("InitCacheImpl", "Failed to update cache for cacheKey: ${cacheKey.value()} with error: $reason")
            timerEvent.withTag("Result", "failure")
            timerEvent.withTag("Reason", reason)
            recorder.recordTimerEvent(timerEvent)
            val countEvent = AcmEvent("SDKInitCacheWrite")
            countEvent.withTag("Result", "failure")
            countEvent.withTag("Reason", reason)
            recorder.recordCountEvent(countEvent)
        }
    } catch (e: Exception) {
        MolocoLogger.warn("InitCacheImpl", "Failed to update cache for cacheKey: ${cacheKey.value()} with exception", e)
        timerEvent.withTag("Result", "failure")
        // The exception's simple class name becomes the Reason, e.g. an IOException is tagged
        // "IOException".
        timerEvent.withTag("Reason", e.javaClass.simpleName)
        recorder.recordTimerEvent(timerEvent)
        val countEvent = AcmEvent("SDKInitCacheWrite")
        countEvent.withTag("Result", "failure")
        countEvent.withTag("Reason", e.javaClass.simpleName)
        recorder.recordCountEvent(countEvent)
    }
}

internal suspend fun CoroutineScope.playVideo(
    player: VideoPlayer,
    url: String,
    seekTime: VastValue,
    isPlaying: VastValue
) {
    // The url is loaded before the stored position and play state are applied.
    player.load(url)
    // seekTime must hold a Number and isPlaying a Boolean, or the cast throws; toLong truncates,
    // so 12.9 seeks to 12.
    player.seekTo((seekTime.value as Number).toLong())
    if (isPlaying.value as Boolean) {
        player.play()
    } else {
        player.pause()
    }
}

internal suspend fun CoroutineScope.dispatchEvent(
    dispatcher: EventDispatcher,
    eventName: String,
    message: String,
    type: ContentTypeValue
) {
    // toByteArray encodes the message as UTF-8, and null is passed as the last argument.
    dispatcher.eventSender.dispatch(eventName, message.toByteArray(), type, null)
}
