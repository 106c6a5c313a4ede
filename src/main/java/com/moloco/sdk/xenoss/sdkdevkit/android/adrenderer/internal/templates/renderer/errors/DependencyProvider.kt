/*
 * Returns one of a fixed set of objects or values, chosen by an integer id each time the provider
 * is invoked, so one function type can serve as many factories. Several ids return Unit or null
 * instead of an object. The transport cases look up their HTTP pieces from TransportServiceLocator
 * at call time.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.service_locator.TransportServiceLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdLoader
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastParser
import com.moloco.sdk.xenoss.sdkdevkit.android.core.CoreHelper
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.BestAttemptHttpRequest
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.NonPersistentHttpRequest
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportHolder
import androidx.compose.runtime.d_2
import serialization.EnumSerializer
import policy.BackoffPolicyHolder
import policy.RetryPolicyHolder
import date.Month
import date.WeekDay
import defaults.DefaultHolder
import geometry.IntSizeValue
import noop.NoOpCallbacks
import noop.NoOpStore
import json.JsonSerializerHolder
import logging.LogSink
import java.util.UUID

// Factory lambdas; the value returned by invoke() is selected by [id]
class DependencyProvider(val id: Int) : () -> Any? {

    /**
     * The when is evaluated on every call, so ids that call a constructor return a new instance
     * each time. For id 0, if two error types report the same key, associateBy keeps the one later
     * in the list.
     */
    override fun invoke(): Any? = when (id) {
        // Maps a string key to an ErrorType instance
        0 -> listOf<ErrorType>(
            NoAdError, TimeoutError, ParseError, NetworkError, AssetError, MediaError, PlaybackError, RenderTimeoutError,
            VideoError, ImageError, ScriptError, LayoutError, ClickError, ViewError, FontError, ColorError,
            SizeError, StateError, ResourceError, UrlError, TrackingError, CookieError, SessionError, CacheError
        ).associateBy { it.key() }
        1 -> Unit
        2 -> VastParser()
        // Unlike id 12, an exception thrown while creating the persistent transport is not caught
        // here and reaches the caller.
        3 -> VastAdLoader(TransportServiceLocator.createPersistentHttpRequest())
        4 -> Unit
        5 -> d_2.i(0.0f)
        6 -> d_2.i(true)
        7 -> d_2.i(true)
        8 -> Unit
        9 -> Unit
        10 -> Unit
        11 -> CoreHelper()
        12 -> {
            // Prefers the persistent transport, but any Exception during creation is logged and
            // replaced by the holder's non-persistent transport, so id 12 falls back instead of
            // failing.
            val transport: PersistentTransport = try {
                TransportServiceLocator.createPersistentHttpRequest()
            } catch (e: Exception) {
                MolocoLogger.warn(
                    "BestAttemptHttpRequest",
                    "Failed to create PersistentHttpRequest, invoking NonPersistendHttpRequest",
                    e
                )
                PersistentTransportHolder.lazyNonPersistentHttpRequest.value
            }
            BestAttemptHttpRequest(transport)
        }
        // Builds the transport directly on the locator's HTTP client and never tries the
        // persistent path.
        13 -> NonPersistentHttpRequest(TransportServiceLocator.httpClient())
        // Each call yields a freshly generated random (version 4) UUID string.
        14 -> UUID.randomUUID().toString()
        15 -> Unit
        16 -> {
            val logSink: LogSink = BackoffPolicyHolder.logSink
            null
        }
        17 -> {
            val logSink: LogSink = RetryPolicyHolder.logSink
            null
        }
        18 -> JsonSerializerHolder()
        19 -> null
        // The serializer is given this name and all WeekDay constants in declaration order.
        20 -> EnumSerializer("io.ktor.util.date.WeekDay", WeekDay.values())
        21 -> EnumSerializer("io.ktor.util.date.Month", Month.values())
        22 -> {
            val logSink: LogSink = DefaultHolder.logSink
            null
        }
        23 -> d_2.i(null)
        24 -> d_2.i(null)
        25 -> d_2.i(false)
        26 -> d_2.i(false)
        27 -> IntSizeValue(0, 0)
        // Any id outside 0 to 28, including negative ids, falls through to the else branch below.
        28 -> NoOpCallbacks.DEFAULT
        else -> NoOpStore.DEFAULT
    }
}
