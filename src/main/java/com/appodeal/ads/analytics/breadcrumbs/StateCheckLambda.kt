/*
 * Provides a family of suspend predicates, chosen by variant, that each test one value taken from
 * a flow or state holder. invoke uses create to build a fresh copy holding that value, then runs
 * invokeSuspend on the copy straight away. The instance invoke is called on therefore never reads
 * its own argument. Most variants return a Boolean: a non-empty set, a live weak reference, an
 * enabled network, a ready regulator or advertising state, or the presence of a value or error.
 * Variant 20 resets a companion and returns Unit instead.
 */
package com.appodeal.ads.analytics.breadcrumbs

import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.network.NetworkState
import com.appodeal.ads.regulator.RegulatorReadyState
import com.appodeal.ads.regulator.RegulatorState
import com.appodeal.advertising.AdvertisingReadyState
import com.appodeal.advertising.AdvertisingState
import com.moloco.sdk.internal.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.g_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.g0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.s_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.w_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2
import coroutines.ContinuationBase
import keys.AttributeKeys
import pipeline.PipelineEvent
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation

// Suspend predicates over flow values; variant selects the check, argument holds the value set by create()
class StateCheckLambda(
    arity: Int,
    completion: Continuation<Any?>?,
    val variant: Int,
) : ContinuationBase(arity, completion), Function2<Any?, Continuation<Any?>, Any?> {
    /**
     * Set only by create on the copy it returns, and cast per variant, so a value of the wrong
     * type throws ClassCastException.
     */
    var argument: Any? = null

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Unit> {
        // Variants outside 0..21 fall back to 22, which takes the else branch; for example,
        // variant 30 yields a copy with variant 22.
        val lambda = StateCheckLambda(2, completion, if (variant in 0..21) variant else 22)
        lambda.argument = value
        return lambda
    }

    override fun invoke(value: Any?, completion: Continuation<Any?>): Any? =
        (create(value, completion) as StateCheckLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            // These variants pass once the set has at least one element, and an empty set gives
            // false.
            0, 1, 2, 3, 7, 8, 9 -> return (argument as Set<*>).isNotEmpty()
            4 -> {
                val reference = argument as WeakReference<*>
                logInternal("ContextProvider", "AwaitResumedActivity: ${reference.get()}")
                // Passes while the referent has not been collected.
                return reference.get() != null
            }
            // A null state is unequal to Enabled, so it yields false.
            5 -> return argument as NetworkState? == NetworkState.Enabled
            6 -> return (argument as RegulatorState?) is RegulatorReadyState
            10 -> return (argument as AdvertisingState?) is AdvertisingReadyState
            11 -> return argument as e_2? != null
            12, 13, 21 -> return argument as g_2? != null
            14 -> return argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2? != null
            // Pair variants pass when the flag is set or an error is present: (false, null) gives
            // false, while (true, null) or (false, error) gives true.
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val (flag, error) = argument as Pair<Boolean, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2?>
                return flag || error != null
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val (flag, error) = argument as Pair<Boolean, g_2?>
                return flag || error != null
            }
            17 -> return argument as g0_2? != null
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val (flag, error) = argument as Pair<Boolean, g0_2?>
                return flag || error != null
            }
            // Passes for any c_2 instance or for b_2.d, and null gives false.
            19 -> {
                val state = argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d_2?
                return state is c_2 || state == b_2.d
            }
            // Only s_2 and t_2 events carry a companion to reset; any other event, or null, resets
            // nothing.
            20 -> {
                val event = argument as w_2?
                val companion: h_2? = when (event) {
                    is s_2 -> event.a
                    is t_2 -> event.a
                    else -> null
                }
                companion?.reset()
                return Unit
            }
            else -> {
                // The argument must be a PipelineEvent, and the branch returns null unless the
                // marker attribute is present on its source.
                if ((argument as PipelineEvent).context().source().attributes.getOrNull(AttributeKeys.marker) != null) {
                    throw ClassCastException()
                }
                return null
            }
        }
    }
}
