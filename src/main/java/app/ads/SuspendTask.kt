/*
 * Runs one of several suspending jobs picked by the integer kind given at construction, with the
 * three untyped args and the input cast to whatever that kind expects. Kinds 0, 6, 8 and 9 unpack
 * two 32-bit halves from the Long field as an offset. The others use it as a plain number passed
 * on to delays, loaders or nested tasks. Kinds 2 and 3 fan out one async child per list item on
 * the given scope, and kind 2 builds its children from this same class with kind 1.
 */
package app.ads

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import assets.AssetLoader
import clickable.ClickDefaults
import clickable.ClickNode
import com.appodeal.ads.r4
import com.moloco.sdk.internal.MolocoLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import layout.PlacementAnimation
import layout.PlacementSpecs
import layout.PlacementStep
import runnables.ContextRunnable
import tasks.TaskQueue
import java.util.concurrent.CancellationException

/**
 * Holds nothing but constructor values, so one instance can be run more than once with different
 * inputs; a wrong cast between kind and args fails with ClassCastException at run time.
 */
class SuspendTask(
    private val kind: Int,
    // For kinds 0, 6, 8 and 9 this holds a packed offset.
    private val delayMs: Long,
    private val arg0: Any? = null,
    private val arg1: Any? = null,
    private val arg2: Any? = null,
) {
    /**
     * Returns a Pair for kind 1, a list for kinds 2 and 3, and Unit for every other kind,
     * including early returns from kind 4; any kind not matched earlier falls to the else branch.
     */
    suspend fun run(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = input as ScrollingScope
                val logic = arg0 as ScrollLogic
                // The whole packed Long goes to the logic object, which turns it into the end
                // value of the animation.
                val target = logic.offsetToFloat(delayMs)
                val previous = arg1 as kotlin.jvm.internal.t0_2
                val listener = ScrollStep(previous, logic, scope, 0)

                // Animates from 0 to target, starting at zero velocity with a default spring; each
                // frame is reported to the ScrollStep listener, which also gets the previous value
                // holder.
                animate(0f, target, 0f, spring(), listener)
                Unit
            }

            1 -> {
                val asset = arg0 as com.moloco.sdk.internal.publisher.nativead.model.e_2
                val lazy = arg1 as Lazy<*>
                // Pairs the asset with the call's result so that callers of kind 2 can still tell
                // which result came from which asset.
                asset to io.sentry.config.a_2.h(asset, lazy, delayMs)
            }

            2 -> {
                val scope = input as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                val items = arg0 as List<com.moloco.sdk.internal.publisher.nativead.model.e_2>
                val lazy = arg1 as Lazy<*>
                val list = items.map { asset ->
                    scope.async {
                        // The child ignores its input, so passing the async scope only fills the
                        // parameter.
                        SuspendTask(
                            kind = 1,
                            delayMs = delayMs,
                            arg0 = asset,
                            arg1 = lazy,
                        ).run(this)
                    }
                }
                // The results keep the order of items; if any child fails, awaitAll throws instead
                // of returning partial results.
                list.awaitAll()
            }
            3 -> {
                val scope = input as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                val items = arg0 as List<com.moloco.sdk.internal.publisher.nativead.model.e_2>
                val loader = arg1 as AssetLoader
                val results = items.map { asset ->
                    scope.async {
                        AssetTask(
                            kind = 4,
                            delayMs = delayMs,
                            arg0 = asset,
                            arg1 = loader,
                        ).run(this)
                    }
                }
                // Same fan-out as kind 2, but each item goes to an AssetTask of kind 4 with the
                // same loader.
                results.awaitAll()
            }
            4 -> {
                val listener = arg1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2
                val loader = arg0 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m_2
                val scope = input as CoroutineScope
                // If h already holds a b0_2, the listener is told at once and no loading is
                // started.
                if (loader.h is com.moloco.sdk.internal.b0_2<*>) {
                    listener.a()
                    return Unit
                }

                // Both jobs start before either is awaited, so the companion work runs while the
                // main one loads.
                val adJob = scope.async(
                    block = com.moloco.sdk.internal.services.analytics.a_2(delayMs, loader, null, 1)
                )
                val companion = loader.b.d.a?.i?.let { com.moloco.sdk.internal.publisher.f0_2.K(it) }
                val companionJob = scope.async(
                    block = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l_2(
                        delayMs,
                        companion,
                        loader,
                        null,
                        0,
                    )
                )
                // Only a timeout is caught here; in that case the companion job is cancelled, the
                // error is stored in h and the listener's c gets it.
                val result = try {
                    adJob.await() as com.moloco.sdk.internal.c0_2
                } catch (e: TimeoutCancellationException) {
                    MolocoLogger.debug("VastAdLoad", "main VAST ad didn't load due to timeout")
                    companionJob.cancel()
                    val error = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2.VAST_AD_LOAD_INTERNAL_TIMEOUT_ERROR
                    loader.h = com.moloco.sdk.internal.a0_2(error)
                    listener.c(error)
                    return Unit
                }

                when (result) {
                    is com.moloco.sdk.internal.b0_2<*> -> {
                        val ad = result.a as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a_2
                        val loaded = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a_2.a(
                            ad,
                            companionJob.await() as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m0_2
                        )
                        // h is set before the IO step and before i turns true, so anything
                        // watching i already sees the stored value.
                        loader.h = com.moloco.sdk.internal.b0_2(loaded)
                        loader.l = loader.g?.c("vast_show_file_not_exists_load_to_show_ms")
                        withContext(Dispatchers.IO, com.appodeal.ads.g1_2(loader, loaded, null, 20))
                        loader.i.value = true
                        listener.a()
                    }

                    is com.moloco.sdk.internal.a0_2<*> -> {
                        // The a0_2 error case, and the still-running companion job, are passed on
                        // to m_2.b.
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m_2.b(
                            loader,
                            companionJob,
                            listener,
                            result.a as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
                        )
                    }
                }
                Unit
            }
            5 -> {
                val renderer = arg0 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.a0_2
                val watcher = arg2 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z_2
                // z_2.b is called on the watcher before the value is read; if the value is null,
                // nothing else happens.
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z_2.b(watcher)
                val value = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.a0_2.d(renderer)

                if (value != null) {
                    value.a(delayMs, r4(13, arg1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2, renderer))
                }
                Unit
            }
            6 -> {
                val animation = arg0 as PlacementAnimation
                @Suppress("UNCHECKED_CAST")
                var spec = arg1 as FiniteAnimationSpec<IntOffset>
                val offsetAnimation = animation.offsetAnimation
                // High 32 bits give x and low 32 bits give y; for example (10L shl 32) or
                // 0xFFFFFFFCL gives IntOffset(10, -4).
                val totalDelta = IntOffset((delayMs shr 32).toInt(), delayMs.toInt())
                try {
                    if (offsetAnimation.isRunning) {
                        // A running animation keeps a spring spec but swaps any other spec for the
                        // interruption spec, so the redirect starts from the current velocity.
                        spec = if (spec is SpringSpec<*>) spec else PlacementSpecs.interruption
                    }
                    if (!offsetAnimation.isRunning) {
                        // When idle, it jumps to the full delta first; for example, snapped to
                        // (10, -4), target becomes (0, 0), and the item glides back to its slot.
                        offsetAnimation.snapTo(totalDelta)
                        animation.onChanged()
                    }
                    // When already running, the new delta is taken off the current value: value
                    // (2, 1) with delta (10, 0) gives target (-8, 1).
                    val target = offsetAnimation.value - totalDelta
                    offsetAnimation.animateTo(target, spec, block = PlacementStep(animation, target))
                    // Reached only when animateTo ends normally; a cancelled animation skips these
                    // resets.
                    animation.setInProgress(false)
                    animation.isMovingAway = false
                } catch (e: CancellationException) {
                    // Cancellation leaves the in-progress flags untouched.
                }
                Unit
            }
            7 -> {
                val queue = arg1 as TaskQueue
                val runnable = arg0 as Runnable
                val scope = input as CoroutineScope

                try {
                    // A zero or negative delay runs the task at once.
                    if (delayMs > 0L) {
                        delay(delayMs)
                    }
                    // Failures of the task itself are swallowed.
                    runCatching {
                        if (runnable is ContextRunnable) {
                            val context = scope.coroutineContext
                            // A ContextRunnable already marked done is skipped; otherwise it runs
                            // with the calling coroutine's context.
                            if (!runnable.done.get()) {
                                runnable.runIn(context)
                            }
                        } else {
                            runnable.run()
                        }
                    }
                } finally {
                    // Runs even when the delay is cancelled, so the queue never keeps a runnable
                    // whose task has ended.
                    runCatching { queue.remove(runnable) }
                }
                Unit
            }
            8 -> {
                val node = arg0 as ClickNode
                if (node.shouldDelayPress()) {
                    // Waits the default tap delay only when the node asks for it, before any press
                    // is emitted.
                    delay(ClickDefaults.tapDelay)
                }
                val schedule = PressInteraction.Press(
                    Offset(Float.fromBits((delayMs shr 32).toInt()), Float.fromBits(delayMs.toInt()))
                )
                val source = arg1 as MutableInteractionSource
                source.emit(schedule)
                // Stored after emitting, so the node keeps the press that is now in the source.
                node.pressInteraction = schedule
                Unit
            }
            else -> {
                val s = arg1 as MutableInteractionSource
                val job = arg0 as Job

                // Waits for the given job to finish, so this press comes only after it.
                job.join()
                val t = PressInteraction.Press(
                    Offset(Float.fromBits((delayMs shr 32).toInt()), Float.fromBits(delayMs.toInt()))
                )
                val l = PressInteraction.Release(t)
                // Press goes out before its Release, so listeners see a full tap in order.
                s.emit(t)
                s.emit(l)
                Unit
            }
        }
    }
}
