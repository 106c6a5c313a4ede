/*
 * Bundles many small, unrelated jobs into one suspend lambda class, e_2, and picks which job to
 * run from caseIndex. Each job casts payload to the type it needs. create copies payload and
 * caseIndex into a new instance bound to the given continuation. invoke calls create and then runs
 * invokeSuspend at once with a successful Unit result. Every branch first calls getOrThrow on the
 * result, so a failed resumption is rethrown before any work starts. No branch suspends, so each
 * call finishes within one invokeSuspend pass and returns the job's value or Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.room

import actions.PendingAction
import adparts.PartEntry
import adparts.PartState
import ad.presenter.AdFormListener
import ad.presenter.AdSession
import adtypes.AdError2
import adtypes.ExtraPart
import android.app.Activity
import android.util.Base64
import applog.AppLogger
import buffers.SinkBuffers
import com.appodeal.ads.Appodeal
import com.appodeal.ads.n3_2
import com.appodeal.ads.r4
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener
import com.appodeal.ads.w4_2
import com.lannedor.transport.tallin.R
import com.moloco.sdk.internal.MolocoLogger
import diskcache.DiskCache
import elements.AdElement
import events.EventCallback
import handles.Handle
import holders.ConsentFlowHolder
import logger.TaggedLogger
import messages.CountMessage
import registry.HandleRegistry
import sdklog.SdkLogger
import sinks.DiscardingSink
import state.ObserverRegistration
import storage.OrientationController
import taskqueue.TaskQueueHandle
import tasks.Task
import tasks.TaskListener
import tasks.TaskRunner
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The arity of 2 passed to SuspendLambda matches Function2. payload and caseIndex are fixed at
 * construction and passed on unchanged by create. caseIndex values 0 to 27 select their own
 * branch, and every other value falls to the else branch.
 */
public class e_2(public val payload: Any?, completion: Continuation<Any?>?, public val caseIndex: Int) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * The value argument is dropped, so whatever is passed as the lambda's first parameter never
     * reaches any branch; only payload and caseIndex travel to the new instance.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return e_2(this.payload, completion as Continuation<Any?>, this.caseIndex) as Continuation<Unit>
    }

    /**
     * p2 must be a Continuation or the cast throws. Because the result passed in is always a
     * success, getOrThrow in each branch returns normally on this path.
     */
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as e_2).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.caseIndex) {
            0 -> {
                result.getOrThrow()
                // Returns the Callable's own result as the coroutine's value; an exception from
                // call propagates to the caller.
                return (this.payload as Callable<*>).call()
            }
            1 -> {
                result.getOrThrow()
                // The banner view id is set first so that the show call below uses it; the show
                // result is only logged, never returned.
                Appodeal.setBannerViewId(R.id.appodealBannerView)
                AppLogger.log("AppodealBannerCompose: Appodeal.show result=%s", Appodeal.show(this.payload as Activity, 64))
                return Unit
            }
            2 -> {
                result.getOrThrow()
                (this.payload as UnifiedAdCallbackClickTrackListener?)?.onTrackError()
                return Unit
            }
            3 -> {
                result.getOrThrow()
                (this.payload as com.appodeal.ads.adapters.iab.unified.i_2).run()
                return Unit
            }
            4 -> {
                result.getOrThrow()
                (this.payload as com.applovin.impl.sdk.w_2).run()
                return Unit
            }
            5 -> {
                result.getOrThrow()
                SdkLogger.log("[PrivacyPreferences] - clearCmpPreferences", null)
                (this.payload as com.appodeal.consent.cache.d_2).a.edit().clear().apply()
                return Unit
            }
            6 -> {
                result.getOrThrow()
                ((this.payload as ConsentFlowHolder).target as r4).a()
                return Unit
            }
            7 -> {
                result.getOrThrow()
                (this.payload as com.moloco.sdk.acm.services.a_2).b.a()
                return Unit
            }
            8 -> {
                result.getOrThrow()
                val registration = this.payload as ObserverRegistration
                // compareAndSet lets only the first caller that flips started from false to true
                // log and add the observer. Later or concurrent calls skip both, so the observer
                // is added at most once per registration.
                if ((registration.started as AtomicBoolean).compareAndSet(false, true)) {
                    com.moloco.sdk.acm.services.b_2.b("ApplicationLifecycleObserver", "Start observing application lifecycle events")
                    (registration.lifecycle as androidx.lifecycle.s_2).addObserver(registration.observer as com.moloco.sdk.acm.services.a_2)
                }
                return Unit
            }
            9 -> {
                result.getOrThrow()
                var tokenResult: com.moloco.sdk.internal.c0_2
                try {
                    // The part after ':' is dot-separated; its second segment is Base64 JSON holding "exp".
                    val decoded = Base64.decode((this.payload as String).split(':')[1].split(".")[1], 0)
                    val json = decoded.decodeToString()
                    val expiry = JSONObject(json).getLong("exp")
                    tokenResult = com.moloco.sdk.internal.b0_2(com.moloco.sdk.internal.bidtoken.a_2(expiry))
                } catch (e: Exception) {
                    // Any exception becomes a failure value carrying the exception text and -1
                    // instead of being thrown. This covers a missing ':' or '.', which raises
                    // IndexOutOfBoundsException, bad Base64, invalid JSON and an absent "exp".
                    tokenResult = com.moloco.sdk.internal.a0_2(com.moloco.sdk.internal.o_2(e.toString(), -1))
                }
                return tokenResult
            }
            10 -> {
                result.getOrThrow()
                val crashHandler = this.payload as com.moloco.sdk.internal.error.crash.b_2
                // The new handler is installed only while b is null. The previous default handler
                // is saved in b first, so a second run neither replaces the handler again nor
                // overwrites the saved one.
                if (crashHandler.b == null) {
                    crashHandler.b = Thread.getDefaultUncaughtExceptionHandler()
                    Thread.setDefaultUncaughtExceptionHandler(com.moloco.sdk.internal.error.crash.a_2(crashHandler, 0))
                }
                return Unit
            }
            11 -> {
                result.getOrThrow()
                val service = this.payload as w4_2
                // Reading the Lazy's value creates the provider list on first access. Each
                // provider is then handled by the runtime type of its state flow's current value.
                for (provider in (service.e as Lazy<*>).value as List<com.moloco.sdk.internal.ilrd.provider.c_2>) {
                    val stateFlow: StateFlow<*> = when (provider.a) {
                        0 -> provider.e.value as StateFlow<*>
                        else -> provider.e.value as StateFlow<*>
                    }
                    val ilrdResult = stateFlow.value as com.moloco.sdk.internal.ilrd.r_2
                    // This state type only logs a warning with its field and moves on to the next
                    // provider.
                    if (ilrdResult is com.moloco.sdk.internal.ilrd.o_2) {
                        MolocoLogger.warn("IlrdService", "Failed to subscribe to " + provider.a() + " ILRD: " + ilrdResult.a)
                        continue
                    }
                    if (ilrdResult is com.moloco.sdk.internal.ilrd.q_2) {
                        // b() returns a Result. A failure is logged, and only a success records
                        // the provider in set f and starts collecting its event flow.
                        val subscription = provider.b()
                        val failure = subscription.exceptionOrNull()
                        if (failure != null) {
                            MolocoLogger.warn("IlrdService", "Failed to subscribe to " + provider.a() + " ILRD: " + failure)
                        }
                        if (subscription.isSuccess) {
                            (service.f as MutableSet<Any?>).add(provider)
                            val eventFlow: SharedFlow<*> = when (provider.a) {
                                0 -> provider.f.value as SharedFlow<*>
                                else -> provider.f.value as SharedFlow<*>
                            }
                            val collector = com.appodeal.ads.g1_2(service, null, 15)
                            (eventFlow as SharedFlow<Any?>).onEach(collector as suspend (Any?) -> Unit).launchIn(service.c as CoroutineScope)
                        }
                        continue
                    }
                    // p_2 values need no action. Any state type other than these three throws
                    // NoWhenBranchMatchedException and aborts the remaining providers.
                    if (ilrdResult !is com.moloco.sdk.internal.ilrd.p_2) {
                        throw NoWhenBranchMatchedException()
                    }
                }
                return Unit
            }
            12 -> {
                result.getOrThrow()
                (this.payload as com.moloco.sdk.internal.services.init.g_2).a.edit().clear().commit()
                return Unit
            }
            13 -> {
                result.getOrThrow()
                val pattern: Regex = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l0_2.a
                val fullscreenAd = this.payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f0_2
                val creativeType = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l0_2.a(fullscreenAd.d.a)
                // The resolved value is stored in h before it is logged and returned, so later
                // readers of h see the same value this call returns.
                fullscreenAd.h = creativeType
                MolocoLogger.debug("AggregatedFullscreenAd", "Native ad resolved creativeType: " + creativeType)
                return creativeType
            }
            14 -> {
                result.getOrThrow()
                return Unit
            }
            15 -> {
                result.getOrThrow()
                val companionRenderer = this.payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2
                val tracking: w4_2 = companionRenderer.k
                val events = tracking.e as ArrayList<*>?
                if (events != null) {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.w_2.g(tracking.g as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.k1_2, events, null, 14)
                    tracking.e = null
                }
                companionRenderer.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2.a)
                return Unit
            }
            16 -> {
                result.getOrThrow()
                val renderSession = this.payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b_2
                val holder: ConsentFlowHolder = renderSession.f
                val events = holder.pendingEvents as List<*>?
                if (events != null) {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.w_2.g(holder.tracker as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.k1_2, events, null, 14)
                    holder.pendingEvents = null
                }
                val displayStarted = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.a_2.DisplayStarted
                // launch only schedules the block on scope d, so this branch returns before the
                // block runs or completes.
                renderSession.d.launch(block = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.p0_2(renderSession, displayStarted, null, 1) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            17 -> {
                result.getOrThrow()
                (this.payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.f_2)
                    .a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.b_2.c)
                return Unit
            }
            18 -> {
                result.getOrThrow()
                val cache = this.payload as DiskCache
                // Holding the cache's monitor keeps trim and rebuild from running at the same time
                // as other code synchronized on the cache. A cache that is not ready or is already
                // closed is left untouched.
                synchronized(cache) {
                    if (!cache.ready || cache.closed) {
                        return Unit
                    }
                    try {
                        cache.trim()
                    } catch (e: IOException) {
                        cache.trimFailed = true
                    }
                    try {
                        // The threshold is inclusive: 1999 pending operations skip the rebuild and
                        // 2000 trigger it.
                        if (cache.pendingOperations >= 2000) {
                            cache.rebuild()
                        }
                    } catch (e: IOException) {
                        cache.rebuildFailed = true
                        // After a failed rebuild the writer is replaced with a buffer over a
                        // discarding sink, so later writes are dropped instead of failing.
                        cache.writer = SinkBuffers.buffer(DiscardingSink())
                    }
                }
                return Unit
            }
            19 -> {
                result.getOrThrow()
                io.sentry.config.a_2.q(this.payload as File)
                return Unit
            }
            20 -> {
                result.getOrThrow()
                // The holder starts at 0, and the same holder is given both to the file filter and
                // to the count message logged at the end.
                val deletedCount = kotlin.jvm.internal.u0_2(0)
                val controller = this.payload as OrientationController
                val cacheDir = controller.directory as File?
                val canDelete = androidx.fragment.app.q_2(deletedCount, 9)
                if (cacheDir != null && io.sentry.config.a_2.t(cacheDir)) {
                    try {
                        // listFiles returns null when the directory cannot be read, and null
                        // entries are skipped. A throwable during listing or deletion ends the
                        // loop, but the log line after it still runs.
                        val files: Array<File?>? = cacheDir.listFiles()
                        if (files != null) {
                            for (file in files) {
                                if (file != null && (canDelete.invoke(file) as Boolean)) {
                                    io.sentry.config.a_2.q(file)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                    }
                }
                (controller.logger as TaggedLogger).log("DownloadManager", CountMessage(deletedCount, 1))
                return Unit
            }
            21 -> {
                result.getOrThrow()
                return (this.payload as AdElement).resolve()
            }
            22 -> {
                result.getOrThrow()
                return (this.payload as PartState).value
            }
            23 -> {
                result.getOrThrow()
                val handleRegistry = this.payload as HandleRegistry
                // Each handle is released before the map is cleared, so the entries are still
                // reachable while they are being released.
                for (entry in (handleRegistry.handles as ConcurrentHashMap<*, *>).entries) {
                    (entry.value as Handle).release()
                }
                (handleRegistry.handles as ConcurrentHashMap<*, *>).clear()
                return Unit
            }
            24 -> {
                result.getOrThrow()
                val session = this.payload as AdSession
                val primaryParts = session.primaryParts
                val renderState = session.renderState
                val primaryAds = session.phase().content.primaryAds
                // An empty primary list fails at once. Otherwise the checks run in order: c()
                // leads to the ready notification if d(true) also holds, and e() leads to part
                // collection. When neither holds, the branch does nothing.
                if (primaryAds.isEmpty()) {
                    session.fail(AdError2("AdPhase does not contain any ads part"))
                } else if (renderState.c()) {
                    if (renderState.d(true)) {
                        session.listener.onReady(session)
                    }
                } else if (renderState.e()) {
                    // Primary parts use a listener tagged 0 and secondary parts one tagged 1.
                    // Secondary and extra parts are gathered only when at least one primary part
                    // was collected.
                    primaryParts.addAll(session.collectParts(primaryAds, AdFormListener(session, 0)))
                    if (primaryParts.isEmpty()) {
                        session.fail(AdError2("No supported ads found for the given parameters"))
                    } else {
                        val secondaryAds = session.phase().content.secondaryAds
                        session.secondaryParts.addAll(session.collectParts(secondaryAds, AdFormListener(session, 1)))
                        val extras = session.phase().content.extras
                        // Each extra is paired with the asset that assetFor returns for the
                        // extra's id.
                        session.extraParts.addAll(extras.map { extra: ExtraPart -> PartEntry(extra, session.assetFor(extra.id)) })
                    }
                }
                return Unit
            }
            25 -> {
                result.getOrThrow()
                (this.payload as PendingAction).perform()
                return Unit
            }
            26 -> {
                result.getOrThrow()
                val task = this.payload as Task
                val queue = task.host as TaskQueueHandle
                val callback = queue.callback as EventCallback
                (callback.tasks as CopyOnWriteArrayList<Any?>).remove(task)
                callback.refresh()
                return Unit
            }
            27 -> {
                result.getOrThrow()
                val owner = this.payload as n3_2
                (owner.e as TaskListener).handle(owner)
                return Unit
            }
            else -> {
                // This branch handles caseIndex 28 and any index not listed above. It casts
                // payload to Task, so an unknown index paired with any other payload throws
                // ClassCastException.
                result.getOrThrow()
                val task = this.payload as Task
                (task.host as TaskRunner).finish(task)
                return Unit
            }
        }
    }
}
