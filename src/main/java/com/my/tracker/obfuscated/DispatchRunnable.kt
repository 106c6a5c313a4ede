/*
 * Packs the arguments of one deferred call into seven untyped fields, so the call can later be run
 * through the Runnable interface. Each public constructor fixes which fields hold what and sets
 * type. run() switches on type, casts the fields back and makes the call. The primary constructor
 * is private, so fields can only be filled in the layouts the four public constructors define.
 */
package com.my.tracker.obfuscated

import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialListener
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdListener
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdapter
import com.ironsource.mediationsdk.adapter.AbstractAdUnitAdapter
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener

import java.io.Serializable
import java.util.Date

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import org.json.JSONObject

// type selects which of the wrapped tasks run() performs
class DispatchRunnable private constructor(
    val type: Int,
    val timestamp: Long,
    val context: Any,
    val map: Any,
    val callback: Any,
    val request: Any,
    val properties: Serializable
) : Runnable {
    /**
     * Shared by both InMobi adapters. type comes from the caller and must be 3 for the
     * interstitial path, while any value outside 0 to 3 selects the rewarded-video path. 0, 1 or 2
     * would send these fields into a branch whose casts fail. listener lands in context and
     * adapter in map.
     */
    constructor(
        timestamp: Long,
        listener: InterstitialAdEventListener,
        adapter: AbstractAdUnitAdapter,
        properties: String,
        callback: String,
        request: Any,
        type: Int
    ) : this(
        type = type,
        context = listener,
        map = adapter,
        callback = callback,
        request = request,
        properties = properties,
        timestamp = timestamp
    )

    /**
     * Type 0: the map and both JSON objects are stored as given and only read when run() hands
     * them to e0_2.b.
     */
    constructor(
        context: e0_2,
        map: Map<String, Any>,
        callback: JSONObject,
        request: JSONObject,
        properties: String,
        timestamp: Long
    ) : this(
        type = 0,
        context = context,
        map = map,
        callback = callback,
        request = request,
        properties = properties,
        timestamp = timestamp
    )

    /**
     * Type 1: onEvent must be a Kotlin Lambda, or the cast throws here at construction. Lambda is
     * Serializable, which lets it sit in properties.
     */
    constructor(
        context: io.sentry.android.replay.capture.e_2,
        timestamp: Long,
        scheduledAt: Date,
        config: io.sentry.protocol.v_2,
        options: io.sentry.android.replay.v_2,
        onEvent: Function1<*, *>
    ) : this(
        type = 1,
        context = context,
        map = scheduledAt,
        callback = config,
        request = options,
        properties = onEvent as Lambda<*>,
        timestamp = timestamp
    )

    /**
     * Type 2 takes the same arguments as type 1 and differs only in the capture class stored in
     * context.
     */
    constructor(
        context: io.sentry.android.replay.capture.m_2,
        timestamp: Long,
        scheduledAt: Date,
        config: io.sentry.protocol.v_2,
        options: io.sentry.android.replay.v_2,
        onEvent: Function1<*, *>
    ) : this(
        type = 2,
        context = context,
        map = scheduledAt,
        callback = config,
        request = options,
        properties = onEvent as Lambda<*>,
        timestamp = timestamp
    )

    override fun run() {
        when(this.type) {
            // The argument order mirrors the type-0 constructor: context, map, callback, request,
            // properties, then timestamp.
            0 -> e0_2.b(context as e0_2, map as Map<String, Any>, callback as JSONObject, request as JSONObject, properties as String, timestamp)
            // Inside run, this is the capture object, so h() is called on it. The request field
            // supplies its b, a, e and f, and whatever c_2.f returns is passed straight to the
            // stored function.
            1 -> (context as io.sentry.android.replay.capture.e_2).run {
                io.sentry.android.replay.capture.c_2.f(
                    this,
                    timestamp,
                    map as Date,
                    callback as io.sentry.protocol.v_2,
                    h(),
                    (request as io.sentry.android.replay.v_2).b,
                    request.a,
                    request.e,
                    request.f
                ).let { (properties as Function1<Any?, Any?>)(it) }
            }
            // Same call as type 1, made with the m_2 capture object as this.
            2 -> (context as io.sentry.android.replay.capture.m_2).run {
                io.sentry.android.replay.capture.c_2.f(
                    this,
                    timestamp,
                    map as Date,
                    callback as io.sentry.protocol.v_2,
                    h(),
                    (request as io.sentry.android.replay.v_2).b,
                    request.a,
                    request.e,
                    request.f
                ).let { (properties as Function1<Any?, Any?>)(it) }
            }
            // properties goes before callback in the argument list, matching the String parameters
            // the InMobi constructor stored in those fields.
            3 -> {
                InMobiInterstitialAdapter.b(
                    timestamp,
                    context as InMobiInterstitialListener,
                    map as InMobiInterstitialAdapter,
                    properties as String,
                    callback as String,
                    request as InterstitialSmashListener
                )
            }
            else -> {
                // Reached for every type other than 0 to 3. The same field layout is read as the
                // rewarded-video listener, adapter and smash listener.
                InMobiRewardedVideoAdapter.b(
                    timestamp,
                    context as InMobiRewardedVideoAdListener,
                    map as InMobiRewardedVideoAdapter,
                    properties as String,
                    callback as String,
                    request as RewardedVideoSmashListener
                )
            }
        }
    }
}
