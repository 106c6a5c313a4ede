/*
 * Runs one of many small suspending jobs behind a single function type, with the job chosen by the
 * case number fixed at construction. A caller builds an instance holding the receiver and captured
 * value that job needs, then passes it to a coroutine builder, a flow operator or `scope.launch`
 * as a `suspend (Any?) -> Any?` block. `invoke` casts those fields, or its own argument, to the
 * types the chosen case expects and runs the job. Some cases build further instances of this
 * class: case 10 drives case 9, case 25 drives case 24, and case 22 may wrap case 12 in a flow.
 */
package com.moloco.sdk.acm

import android.view.View
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.FailureFlowBlock
import androidx.room.PlaylistEventCollector
import callbacks.CallbackAdapter
import com.appodeal.ads.LifecycleCleanup
import com.appodeal.ads.MediaStatusBlock
import com.appodeal.ads.ScheduledTask
import com.appodeal.ads.ServiceHandle
import com.appodeal.ads.analytics.breadcrumbs.ErrorPredicate
import com.appodeal.ads.utils.reflection.ReflectionHelper
import com.moloco.sdk.acm.db.MetricType
import com.moloco.sdk.acm.db.MetricsDb
import com.moloco.sdk.acm.recorder.RecordingSession
import com.moloco.sdk.acm.services.AcmLogger
import com.moloco.sdk.acm.services.LifecycleListener
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.OutcomeFailure
import com.moloco.sdk.internal.OutcomeSuccess
import com.moloco.sdk.internal.ilrd.IlrdEvent
import com.moloco.sdk.internal.ilrd.IlrdEventsRepository
import com.moloco.sdk.internal.ilrd.IlrdSession
import com.moloco.sdk.internal.ilrd.IlrdUpdate
import com.moloco.sdk.internal.ilrd.StoredIlrdSession
import com.moloco.sdk.internal.ilrd.provider.IlrdProvider
import com.moloco.sdk.internal.publisher.AdPublisher
import com.moloco.sdk.internal.publisher.ForwardingCollector
import com.moloco.sdk.internal.services.bidtoken.BidTokenConstants
import com.moloco.sdk.internal.services.bidtoken.BidTokenFetcher
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LifecycleForwarder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.CompletedStream
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.DownloadRequest
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.MediaStream
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.StreamCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.StreamDownloader
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidBridge
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidCommand
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.WebviewAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateWebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateWebViewClientImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.HandlerCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.TemplateEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.UrlEventHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdLoader
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastRenderData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdActionEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdCloseEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdRenderState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdRenderStateActive
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdStatusEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.VideoPlayer
import files.FileNames
import gestures.GestureDetection
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import mapping.TagMapper
import metrics.MetricsComponent
import playlist.PlaylistListener
import rendering.CompanionRenderer
import scheduling.RequestScheduler
import shared.CloseAction
import shared.LaunchedTask
import touch.TouchScope
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Suspending block whose body is picked by [caseIndex].
 *
 * Cases 9, 10, 11, 12, 13, 14, 21, 24 and 28 work on the invocation argument;
 * the others work on the [receiver] and [capturedArg] given at construction.
 */
class SuspendingTaskLambda private constructor(
    val caseIndex: Int,
    val capturedArg: Any?,
    val receiver: Any?
) : suspend (Any?) -> Any? {

    /**
     * Fixes the case to 4, storing the block as `capturedArg` and the task as `receiver`; the
     * continuation is accepted but not kept.
     */
    constructor(task: ScheduledTask, block: suspend () -> Unit, continuation: Continuation<*>?) :
        this(4, block, task)

    /**
     * Maps the public argument order onto the private constructor, which takes the case number
     * first; the continuation is dropped.
     */
    constructor(receiver: Any?, capturedArg: Any?, continuation: Continuation<*>?, caseIndex: Int) :
        this(caseIndex, capturedArg, receiver)

    /**
     * For cases that only need a captured value; `receiver` stays null, so these cases must read
     * only `capturedArg` or the invocation argument.
     */
    constructor(capturedArg: Any?, continuation: Continuation<*>?, caseIndex: Int) :
        this(caseIndex, capturedArg, null)

    /**
     * Each cast below throws `ClassCastException` if the instance was built with a case number
     * that does not match the types it was given.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p0: Any?): Any? {
        // Every case returns `Unit` except case 22, which returns the first matching media status
        // or null. Cases 7, 27 and 28 reach the shared `return Unit` at the end.
        when (caseIndex) {
            // Wires the metrics components in order: scheduler, lifecycle tracker, then recorder.
            // The recorder is built last because it is constructed from both the scheduler and the
            // tracker.
            0 -> {
                val context = (capturedArg as InitializationRequest).context
                try {
                    val metricsDao = MetricsDb.getInstance(context).metricsDao()
                    val reflectionHelper = ReflectionHelper(22)
                    val configService = ServiceHandle(AndroidClientMetrics.opsConfig, context)
                    AndroidClientMetrics.requestScheduler =
                        RequestScheduler(configService, AndroidClientMetrics.opsConfig, AndroidClientMetrics.scope)
                    val contextService = ServiceHandle(context)
                    AndroidClientMetrics.applicationLifecycleTracker = MetricsComponent(
                        ProcessLifecycleOwner.get().lifecycle,
                        LifecycleListener(configService, AndroidClientMetrics.scope, contextService)
                    )
                    AndroidClientMetrics.metricsRecorder = MetricsComponent(
                        metricsDao,
                        reflectionHelper,
                        AndroidClientMetrics.requestScheduler,
                        AndroidClientMetrics.applicationLifecycleTracker
                    )
                    // The state is marked initialized before the pending config is applied. A
                    // config stored in `pendingConfig` before this point is then handed to
                    // `updateConfig` here.
                    AndroidClientMetrics.state.set(InitializationState.INITIALIZED)
                    // The pending config is read and cleared under the mutex, so one stored config
                    // is applied once and then set to null.
                    AndroidClientMetrics.mutex.withLock {
                        val config = AndroidClientMetrics.pendingConfig
                        if (config != null) {
                            AndroidClientMetrics.pendingConfig = null
                            AcmLogger.debug("AndroidClientMetrics", "Updating config with pending config")
                            AndroidClientMetrics.updateConfig(config)
                        }
                    }
                    // Both catch blocks put the state back to `UNINITIALIZED`, so a failed start
                    // leaves the metrics system uninitialized. The `IllegalStateException` branch
                    // must stay ahead of the general one, or it would never be reached.
                    AndroidClientMetrics.scope.launch(block = LaunchedTask(2, null))
                } catch (e: IllegalStateException) {
                    AcmLogger.error("MetricsDb", "Unable to create metrics db", e)
                    AndroidClientMetrics.state.set(InitializationState.UNINITIALIZED)
                } catch (e: Exception) {
                    AcmLogger.error("AndroidClientMetrics", "Initialization error", e)
                    AndroidClientMetrics.state.set(InitializationState.UNINITIALIZED)
                }
                return Unit
            }
            // Records a count metric on the recorder in `receiver`, converting each tag to its
            // database form first.
            1 -> {
                val event = capturedArg as CountEvent
                MetricsComponent.record(
                    receiver as MetricsComponent,
                    event.name,
                    MetricType.COUNT,
                    event.value,
                    event.tags.map { TagMapper.toDbTag(it) }
                )
                return Unit
            }
            // Any elapsed value of zero or less is still recorded, but its name gets a prefix. For
            // example, a timer named "load" with elapsed 0 is stored as "negative_time_load",
            // while elapsed 120 is stored as "load".
            2 -> {
                val recorder = capturedArg as MetricsComponent
                val event = receiver as TimerEvent
                if (event.elapsed > 0L) {
                    MetricsComponent.record(
                        recorder,
                        event.name,
                        MetricType.TIMER,
                        event.elapsed,
                        event.tags.map { TagMapper.toDbTag(it) }
                    )
                } else {
                    MetricsComponent.record(
                        recorder,
                        "negative_time_" + event.name,
                        MetricType.TIMER,
                        event.elapsed,
                        event.tags.map { TagMapper.toDbTag(it) }
                    )
                }
                return Unit
            }
            // Copies the session's id, details, enabled flag and creation time into the stored
            // form, then saves it as JSON under a fixed key in the repository's storage.
            3 -> {
                val session = receiver as IlrdSession
                val stored = StoredIlrdSession(session.id, session.details, session.enabled, session.createdAt)
                val json = Json.encodeToString(StoredIlrdSession.serializer(), stored)
                MolocoLogger.info("IlrdEventsRepository", "Storing current session: $json")
                (capturedArg as IlrdEventsRepository).storage.save("ilrd_session_store", json)
                return Unit
            }
            // Logs the task name, then runs the block given at construction inside this coroutine,
            // so this case ends only when the block finishes.
            4 -> {
                MolocoLogger.info("IlrdScheduler", "Task ${(receiver as ScheduledTask).name} invoked")
                (capturedArg as suspend () -> Unit).invoke()
                return Unit
            }
            5 -> {
                (receiver as IlrdProvider).events.emit(capturedArg as IlrdEvent)
                return Unit
            }
            6 -> {
                (receiver as IlrdProvider).events.emit(capturedArg as IlrdUpdate)
                return Unit
            }
            // Forwards everything from the shared flow to the publisher; `invoke` returns only
            // when that collection ends.
            7 -> {
                (receiver as SharedFlow<Any?>).collect(ForwardingCollector(capturedArg as AdPublisher, 0))
            }
            // Passes the recording session, the default request and two `true` flags to `fetch`.
            // The thread name is logged before and after the fetch, so the two log lines bracket
            // the whole call.
            8 -> {
                BidTokenFetcher.log("[Thread: " + Thread.currentThread().name + "] Fetching token from server")
                (receiver as BidTokenFetcher).fetch(
                    capturedArg as RecordingSession,
                    BidTokenConstants.defaultRequest,
                    true,
                    true
                )
                BidTokenFetcher.log("[Thread: " + Thread.currentThread().name + "] Finished fetching token from server")
                return Unit
            }
            // Forwards each value of the inner state flow into the producer scope given at
            // construction.
            9 -> {
                (p0 as StateFlow<Any?>).collect(ForwardingCollector(capturedArg as ProducerScope<Any?>, 1))
            }
            // `collectLatest` cancels collection of the previous inner flow whenever the outer
            // state flow switches to a new one. Only the current inner flow then feeds the
            // producer scope, through case 9.
            10 -> {
                val scope = p0 as ProducerScope<Any?>
                ((capturedArg as MetricsComponent).latestFlow as StateFlow<StateFlow<Any?>>).collectLatest(
                    SuspendingTaskLambda(scope, null, 9) as suspend (StateFlow<Any?>) -> Unit
                )
                return Unit
            }
            // Registers a lifecycle observer that forwards to the producer scope. `awaitClose`
            // keeps the producer open until its channel closes or is cancelled, then runs
            // `LifecycleCleanup` with the same lifecycle and observer.
            11 -> {
                val lifecycle = capturedArg as Lifecycle
                val scope = p0 as ProducerScope<Any?>
                val observer = LifecycleForwarder(scope, 0)
                lifecycle.addObserver(observer)
                scope.awaitClose(LifecycleCleanup(11, lifecycle, observer))
                return Unit
            }
            // Emits one completed status for the cached file and ends; case 22 uses this when the
            // file is already complete on disk.
            12 -> {
                (p0 as FlowCollector<Any?>).emit(CompletedStream(capturedArg as File))
                return Unit
            }
            // All three listeners are set on the stream before `awaitClose`, so status, success
            // and failure callbacks reach the producer scope. `CloseAction` runs once the producer
            // closes.
            13 -> {
                val stream = capturedArg as MediaStream
                val scope = p0 as ProducerScope<Any?>
                stream.statusListener = CallbackAdapter(scope, 4)
                stream.successListener = StreamCallback(scope, 0)
                stream.failureListener = StreamCallback(scope, 1)
                scope.awaitClose(CloseAction(stream, 28))
                return Unit
            }
            // Every event is first re-emitted on the shared events flow. An action event then
            // calls `onAdAction`, a close event finishes the activity, and `FINISHED` marks it
            // completed before finishing it. Other events only get re-emitted.
            14 -> {
                val activity = capturedArg as MraidActivity
                val event = p0 as AdEvent
                MraidActivity.events.emit(event)
                if (event is AdActionEvent) {
                    MraidCallbacks.onAdAction.invoke()
                } else if (event is AdCloseEvent) {
                    activity.finish()
                } else if (event == AdStatusEvent.FINISHED) {
                    activity.completed = true
                    activity.finish()
                }
                return Unit
            }
            15 -> {
                (receiver as MraidBridge).commands.emit(capturedArg as MraidCommand)
                return Unit
            }
            // Sets the displaying flag, then suspends until the web view's unrecoverable-error
            // flow yields a value accepted by the predicate. A non-null error is logged and
            // reported to the listener in `capturedArg`.
            16 -> {
                val ad = receiver as WebviewAd
                ad.isAdDisplaying.value = true
                MolocoLogger.info("WebviewAd", "Ad show called, isAdDisplaying: " + ad.isAdDisplaying.value)
                val error = ad.adWebView.unrecoverableError.first(ErrorPredicate(2, null, 17))
                if (error != null) {
                    val listener = capturedArg as ServiceHandle
                    MolocoLogger.error("WebviewAd", "Ad show error: $error")
                    listener.reportError(error)
                }
                return Unit
            }
            // Any exception from collecting display events is caught and logged at info level, so
            // this job ends quietly instead of failing its scope.
            17 -> {
                try {
                    val webView = receiver as TemplateWebView
                    webView.controller.displayEvents.collect(
                        PlaylistEventCollector(1, webView, capturedArg as PlaylistListener)
                    )
                } catch (e: Exception) {
                    MolocoLogger.info("TemplateWebView", "Error collecting playlist item displaying events", e)
                }
                return Unit
            }
            // The wait grows by one second per attempt: attempt 0 waits 1000 ms, and attempt 2
            // waits 3000 ms. If content loaded during the wait, nothing is reloaded; otherwise the
            // page-load and timeout jobs are cancelled before `reload`.
            18 -> {
                val client = receiver as TemplateWebViewClientImpl
                delay(client.reloadAttempt * 1000L + 1000L)
                if (client.isContentLoaded.value) {
                    MolocoLogger.info(
                        "TemplateWebViewClientImpl",
                        "Skip reload; content already loaded after backoff"
                    )
                } else {
                    client.pageLoadJob?.cancel()
                    client.loadTimeoutJob?.cancel()
                    (capturedArg as WebView).reload()
                    MolocoLogger.info("TemplateWebViewClientImpl", "Reload attempt: " + client.reloadAttempt)
                }
                return Unit
            }
            // `openedEvents` is read into a local once, so the null check and the emit use the
            // same value. An event is emitted only when `open` returns true and that flow exists.
            19 -> {
                val handler = receiver as UrlEventHandler
                val url = capturedArg as String
                val openedEvents = handler.openedEvents
                if (handler.urlService.launcher.open(url) && openedEvents != null) {
                    openedEvents.emit(Unit)
                }
                return Unit
            }
            20 -> {
                (receiver as EventHandler).events.emit(capturedArg as TemplateEvent)
                return Unit
            }
            // Re-emits each event on the shared events flow. The activity in `capturedArg` is
            // finished only for a close event or `FINISHED`.
            21 -> {
                val event = p0 as AdEvent
                MolocoLogger.info("VastActivity", "VastActivity received event: $event")
                VastActivity.events.emit(event)
                if (event is AdCloseEvent || event == AdStatusEvent.FINISHED) {
                    (capturedArg as VastActivity).finish()
                }
                return Unit
            }
            // Builds a status flow for the media file, then returns its first value accepted by
            // `MediaStatusBlock`, or null if the flow ends without one. A failed cache-directory
            // lookup becomes a flow built from that failure.
            22 -> {
                val loader = receiver as VastAdLoader
                val repository = loader.mediaCacheRepository
                val url = (capturedArg as VastRenderData).mediaFile.url
                val statusFlow: Flow<Any?> = when (val cacheDirectory = repository.cacheDirectory()) {
                    is OutcomeFailure -> flow(FailureFlowBlock(cacheDirectory, null, 14))
                    is OutcomeSuccess -> {
                        val directory = cacheDirectory.value as File
                        MolocoLogger.info("MediaCacheRepository", "Collecting status for media file: $url")
                        // The file name inside the cache directory is derived from the URL. A file
                        // counts as cached only if it exists and the validator reports it
                        // complete; otherwise the download path is taken.
                        val file = File(directory, FileNames.fromUrl(url))
                        if (file.exists() && repository.fileValidator.isComplete(file)) {
                            flow(SuspendingTaskLambda(file, null, 12) as suspend FlowCollector<Any?>.() -> Unit)
                        } else {
                            MolocoLogger.info("MediaCacheRepository", "Media file needs to be downloaded: $url")
                            // Reuse a running download for the same url, start one otherwise.
                            val stream = repository.downloads.getOrPut(url) {
                                MolocoLogger.info(
                                    "MediaCacheRepository",
                                    "Download has not yet started for: $url"
                                )
                                MediaStream(DownloadRequest(file, StreamDownloader.DEFAULT))
                            }
                            // For a new or already running download, the stream's status flow is
                            // what case 22 then filters.
                            stream.status
                        }
                    }
                }
                return statusFlow.firstOrNull(MediaStatusBlock(loader, null, 27))
            }
            // Emits the event held in `receiver` on the controller's events flow, logging it
            // first.
            23 -> {
                val event = receiver as AdEvent
                MolocoLogger.info("AdController", "Emitting event: $event")
                (capturedArg as AdController).events.emit(event)
                return Unit
            }
            // When the render state is active, the renderer's content is forwarded into the target
            // state flow. Any other state sets the target to null, clearing whatever the previous
            // renderer had placed there.
            24 -> {
                val target = capturedArg as MutableStateFlow<Any?>
                val state = p0 as AdRenderState
                if (state is AdRenderStateActive) {
                    state.renderer.content.collect(ForwardingCollector(target, 5))
                } else {
                    target.value = null
                }
                return Unit
            }
            // `collectLatest` stops forwarding from the old renderer as soon as the render state
            // changes, and each new state is then handled by case 24.
            25 -> {
                (receiver as StateFlow<Any?>).collectLatest(
                    SuspendingTaskLambda(capturedArg, null, 24) as suspend (Any?) -> Unit
                )
                return Unit
            }
            // Renders the companion resource at the spec's width and height. The result and its
            // view are stored on the controller, so a null result sets the rendered view to null.
            26 -> {
                val controller = capturedArg as CompanionController
                val spec = controller.companionSpec
                val result = CompanionRenderer.render(
                    spec.resource,
                    controller.context,
                    controller.services,
                    controller.linkHandler,
                    spec.width,
                    spec.height,
                    HandlerCallback(controller, 3),
                    CompanionCallback(controller, 0),
                    controller.enabled,
                    controller.inlineInstallHandler
                )
                controller.renderResult = result
                controller.renderedView.value = result?.view
                return Unit
            }
            // Emits the companion event from `capturedArg` on the controller's events flow.
            27 -> collectCompanionEvents()
            // Runs gesture detection in the touch scope passed as the invocation argument.
            28 -> collectRenderEvents(p0)
            else -> {
                val player = capturedArg as VideoPlayer
                val view: View? = player.playerView
                view?.visibility = View.INVISIBLE
                player.awaitReady()
                view?.visibility = View.VISIBLE
                delay(50L)
                view?.visibility = View.INVISIBLE
                view?.visibility = View.VISIBLE
                return Unit
            }
        }
        return Unit
    }
}

/**
 * Expects the invocation argument to be a `TouchScope` and the captured value a
 * `CompanionController`; detected gestures go to the controller through `CallbackAdapter`.
 */
private suspend inline fun SuspendingTaskLambda.collectRenderEvents(p0: Any?) {
    GestureDetection.detect(p0 as TouchScope, CallbackAdapter(capturedArg as CompanionController, 5))
}

/**
 * Uses the opposite field roles from case 28: the controller is the `receiver`, and the event to
 * emit is `capturedArg`.
 */
private suspend inline fun SuspendingTaskLambda.collectCompanionEvents() {
    (receiver as CompanionController).events.emit(capturedArg as CompanionEvent)
}
