// CoroutineWorker.future is internal to work-runtime-ktx
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.CoroutineWorker
import com.appodeal.ads.api.Device.ConnectionType
import com.appodeal.ads.b4_2
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.r4
import com.appodeal.ads.revenue.RevenueInfo
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.parameters.ConsentUpdateRequestParametersAsync
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.lannedor.transport.ui.HomeActivityCompose
import com.moloco.sdk.Init.SDKInitResponse
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import org.xmlpull.v1.XmlPullParser

/**
 * Casts holder.source to qv.e_2, which throws ClassCastException for any other type. It then hands
 * a ScopedBlockTask over that source and the caller's continuation to ov.b0_2.k. Whatever k
 * returns comes back directly, so the call either finishes at once or stays suspended until k
 * resumes the continuation.
 */
suspend fun syncStateBlock(holder: ServiceTaskHolder): Any? {
    val source = holder.source as qv.e_2
    return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        ov.b0_2.k(ScopedBlockTask(source, null, 0), continuation)
    }
}

/**
 * Forwards to execute; any exception from it reaches the caller unchanged.
 */
suspend fun reportingFlowTask(task: ReportingFlowTask) {
    task.execute()
}

suspend fun databaseFlowTask(holder: androidx.room.r_2) {
    holder.c.f()
}

/**
 * Runs doWork and records its outcome in the worker's future. A returned result goes through set.
 * Any Throwable, including a CancellationException, goes through setException and is not rethrown,
 * so the caller never sees the failure directly.
 */
suspend fun workerTask(worker: CoroutineWorker) {
    val future = worker.future
    try {
        future.set(worker.doWork())
    } catch (th: Throwable) {
        future.setException(th)
    }
}

suspend fun homeActivityTask(activity: HomeActivityCompose) {
    activity.runLocationUpdates()
}

/**
 * Records the revenue with the revenue service first, then notifies the callback in e, which is
 * skipped when e is null. Last, it passes a g1_2 built from the tracker and revenue to ov.b0_2.z
 * on the tracker's scope. Both casts throw ClassCastException if the held values have other types.
 */
suspend fun revenueTask(revenueInfo: RevenueInfo) {
    val revenueService = com.appodeal.ads.services.j.a.value as com.appodeal.ads.services.i_2
    revenueService.b(revenueInfo)
    com.appodeal.ads.h0_2.e?.onAdRevenueReceive(revenueInfo)
    val tracker = com.appodeal.ads.h0_2.d.value as b4_2
    ov.b0_2.z(tracker.a.value as CoroutineScope, null, null, com.appodeal.ads.g1_2(tracker, revenueInfo, null, 2), 3)
}

suspend fun networkRequestTask(localeProvider: com.appodeal.ads.i3_2) {
    zw.l_2.c(localeProvider, com.appodeal.ads.networking.processors.c_2.b)
}

/**
 * Derives a ConnectionType from the active network info and stores it in c before suspending in
 * ov.b0_2.J with an a_2 for this observer. If the connectivity manager d is null, or there is no
 * active network, networkType is null and the result is CONNECTIONTYPE_UNKNOWN.
 */
suspend fun networkStateTask(networkStateObserver: com.appodeal.ads.network.state.c_2) {
    logInternal("NetworkStateObserver", "Notify listeners (" + networkStateObserver.b.size + ") about available network")
    val connectivityManager = networkStateObserver.d
    val activeNetworkInfo = connectivityManager?.activeNetworkInfo
    val networkType: Int? = activeNetworkInfo?.type
    // 0 = mobile, 1 = wifi, 9 = ethernet; mobile subtypes: 4 = CDMA, 16 = GSM
    val connectionType = if (activeNetworkInfo != null && networkType == 0) {
        // Every mobile subtype other than 0, 4 and 16 falls through to MOBILE_4G; for example,
        // subtype 13 yields MOBILE_4G.
        when (activeNetworkInfo.subtype) {
            0 -> ConnectionType.MOBILE_UNKNOWN
            4 -> ConnectionType.MOBILE_3G
            16 -> ConnectionType.MOBILE_2G
            else -> ConnectionType.MOBILE_4G
        }
    } else {
        // Reached for every non-mobile type and for null. For example, type 7 gives
        // CONNECTIONTYPE_UNKNOWN.
        when (networkType) {
            1 -> ConnectionType.WIFI
            9 -> ConnectionType.ETHERNET
            else -> ConnectionType.CONNECTIONTYPE_UNKNOWN
        }
    }
    // Written before the suspension point, so c holds the new type even if J never resumes.
    networkStateObserver.c = connectionType
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        ov.b0_2.J(com.appodeal.ads.network.state.a_2(networkStateObserver, null), tv.m_2.a, continuation)
    }
}

/**
 * Loads a consent form with the application context through consentLoader.i, which returns a
 * Result. Exactly one of the two branches below runs. On success the form is wrapped in d_2, and
 * on failure the error is wrapped in c_2; either way the wrapper goes to initConsentFlowTask.c.
 */
suspend fun consentFlowTask(initConsentFlowTask: bb.d2_2) {
    val consentLoader = initConsentFlowTask.c as li.a_2
    val applicationContext = (initConsentFlowTask.a as com.appodeal.ads.context.g_2).a.applicationContext
    val result = consentLoader.i(applicationContext)
    result.onSuccess { form ->
        initConsentFlowTask.c(com.appodeal.ads.regulator.d_2(form))
    }
    result.exceptionOrNull()?.let { error ->
        initConsentFlowTask.c(com.appodeal.ads.regulator.c_2(error))
    }
}

suspend fun consentInfoTask(params: ConsentUpdateRequestParameters): Any? {
    // The async variant supplies its activity through getActivity, which is invoked once here,
    // before suspending. Other variants use requiredActivity.
    val activity: Activity = if (params is ConsentUpdateRequestParametersAsync) {
        params.getActivity.invoke()
    } else {
        params.requiredActivity
    }
    // Stays suspended until one of the two UMP callbacks resumes the continuation: r4 on success
    // or c_2 on failure. Cancelling the coroutine ends the wait.
    return suspendCancellableCoroutine<Any?> { continuation ->
        ij.a_2.h("[UMP] requestConsentInfoUpdate", null)
        // A null tag is treated as false, so the request is then not tagged for under-age users.
        val tagForUnderAgeOfConsent = params.tagForUnderAgeOfConsent
        val consentRequestParameters = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent ?: false)
            .build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity.applicationContext)
        consentInformation.requestConsentInfoUpdate(
            activity,
            consentRequestParameters,
            r4(3, continuation, consentInformation),
            com.appodeal.ads.regulator.usecases.c_2(continuation)
        )
    }
}

/**
 * Sends every stored timer event, then every count event, one at a time. Each send waits in
 * ov.b0_2.J on vv.d_2.d before the next starts. Both collections are cleared only after all sends
 * finish, so an exception or cancellation midway leaves every event stored.
 */
suspend fun acmEventsTask() {
    val timerIterator = com.moloco.sdk.acm.c_2.i.iterator()
    while (timerIterator.hasNext()) {
        val timerEvent = timerIterator.next() as com.moloco.sdk.acm.i_2
        // The processor is checked per event, so with empty collections no exception is thrown
        // even when it is unset.
        val eventProcessor = com.moloco.sdk.acm.c_2.b
            ?: throw UninitializedPropertyAccessException("lateinit property eventProcessor has not been initialized")
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            ov.b0_2.J(com.moloco.sdk.acm.a_2(timerEvent, eventProcessor, null, 2), vv.d_2.d, continuation)
        }
    }
    val countIterator = com.moloco.sdk.acm.c_2.j.iterator()
    while (countIterator.hasNext()) {
        val countEvent = countIterator.next() as com.moloco.sdk.acm.e_2
        val eventProcessor = com.moloco.sdk.acm.c_2.b
            ?: throw UninitializedPropertyAccessException("lateinit property eventProcessor has not been initialized")
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            ov.b0_2.J(com.moloco.sdk.acm.a_2(eventProcessor, countEvent, null, 1), vv.d_2.d, continuation)
        }
    }
    com.moloco.sdk.acm.c_2.i.clear()
    com.moloco.sdk.acm.c_2.j.clear()
}

/**
 * Sends a single count event the same way acmEventsTask does, with the same argument order and
 * final value.
 */
suspend fun acmEventTask(task: com.moloco.sdk.acm.e_2) {
    val eventProcessor = com.moloco.sdk.acm.c_2.b
        ?: throw UninitializedPropertyAccessException("lateinit property eventProcessor has not been initialized")
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        ov.b0_2.J(com.moloco.sdk.acm.a_2(eventProcessor, task, null, 1), vv.d_2.d, continuation)
    }
}

/**
 * Sends a single timer event in the argument order acmEventsTask uses for timer events.
 */
suspend fun acmSourceTask(task: com.moloco.sdk.acm.i_2) {
    val eventProcessor = com.moloco.sdk.acm.c_2.b
        ?: throw UninitializedPropertyAccessException("lateinit property eventProcessor has not been initialized")
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        ov.b0_2.J(com.moloco.sdk.acm.a_2(task, eventProcessor, null, 2), vv.d_2.d, continuation)
    }
}

suspend fun lambdaTask(task: suspend () -> Any?): Any? {
    return task()
}

/**
 * Reads the response body as a ByteArray through call.a and parses it into an SDKInitResponse. If
 * typeOf fails, a null type is passed next to ByteArray::class. A body of another type fails the
 * cast, and parse errors reach the caller.
 */
suspend fun initApiTask(response: mt.f_2): SDKInitResponse {
    MolocoLogger.info("InitApi", "Successful Init")
    val call = response.a()
    val bodyType = try {
        typeOf<ByteArray>()
    } catch (e: Throwable) {
        null
    }
    val body = call.a(hu.a_2(ByteArray::class, bodyType))
    return SDKInitResponse.parseFrom(body as ByteArray)
}

/**
 * Returns only true and never false. It checks once, then every 100 ms, until the active network
 * reports a Wi-Fi, cellular or ethernet transport, and loops until cancelled otherwise. Null
 * capabilities, or any other transport alone, count as no connection. The ConnectivityManager is
 * fetched again on each pass.
 */
suspend fun connectivityTask(connectivityService: com.moloco.sdk.internal.services.c0_2): Boolean {
    while (true) {
        val manager = connectivityService.a.getSystemService("connectivity") as ConnectivityManager
        val activeNetwork = manager.activeNetwork
        if (activeNetwork != null) {
            val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                return true
            }
        }
        MolocoLogger.info("ConnectivityServiceImpl", "waiting because of no network connection")
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> ov.b0_2.l(100L, continuation) }
    }
}

/**
 * Passes the bid's markup a and its mtid to adLoader.i and returns what i returns. When bid.d.b is
 * null, "UNKNOWN_MTID" is used as the mtid.
 */
suspend fun adRenderTask(mraidHandlerCommandResultSerializer: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m_2): Any? {
    val adLoader = mraidHandlerCommandResultSerializer.d
    val bid = mraidHandlerCommandResultSerializer.b
    val adm = bid.a
    val mtid = bid.d.b ?: "UNKNOWN_MTID"
    return adLoader.i(adm, mtid, false)
}

/**
 * Builds a value with rv.z0_2 from renderer.f, renderer.j and an e0_2. It then suspends in
 * rv.m_2.s on that value with a d_2 and returns what s yields.
 */
suspend fun staticRendererTask(interactionServiceModel: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.c_2): Any? {
    val renderer = interactionServiceModel.e
    val combined = rv.z0_2(renderer.f, renderer.j, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.e0_2(3, null, 1))
    return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        rv.m_2.s(combined, com.appodeal.ads.analytics.breadcrumbs.d_2(2, null, 16), continuation)
    }
}

/**
 * Mirrors staticRendererTask, but uses renderer.g and renderer.k and different final arguments to
 * e0_2 and d_2.
 */
suspend fun templateRendererTask(templateRenderer: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.d_2): Any? {
    val renderer = templateRenderer.d
    val combined = rv.z0_2(renderer.g, renderer.k, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.e0_2(3, null, 2))
    return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        rv.m_2.s(combined, com.appodeal.ads.analytics.breadcrumbs.d_2(2, null, 18), continuation)
    }
}

suspend fun templateEventTask(templateRendererEventHandler: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.c_2) {
    // emit is a suspending call, so this can wait until c accepts the Unit.
    templateRendererEventHandler.c.emit(Unit)
}

/**
 * Wraps VastActivity.j with a g1_2 over the receiver and stays in rv.m_2.t until that call
 * returns.
 */
suspend fun vastActivityEventsTask(receiver: VastEventReceiver) {
    val events = rv.f0_2(VastActivity.j, com.appodeal.ads.g1_2(receiver, null, 26), 1)
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        rv.m_2.t(events, com.appodeal.ads.analytics.breadcrumbs.d_2(2, null, 19), continuation)
    }
}

/**
 * The unchecked cast is not verified against the suspend signature, so a mismatched e fails only
 * when block is invoked.
 */
suspend fun videoPosterTask(mraidView: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.x0_2): Any? {
    @Suppress("UNCHECKED_CAST")
    val block = mraidView.e as suspend () -> Any?
    return block()
}

suspend fun xmlReaderTask(parser: XmlPullParser): Any? {
    return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.i1_2.F(parser)
}

/**
 * collect suspends until the flow from task.h.l() completes. Every emission is handled by the same
 * t_2, which shares ref, and ref starts as null.
 */
suspend fun vastAdTask(task: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l_2) {
    // shared holder for the collector's last seen value
    val ref = Ref.ObjectRef<Any?>()
    task.h.l().collect(androidx.room.t_2(2, ref, task))
}

/**
 * Suspends in ov.b0_2.J on tv.m_2.a with an e_2 around the companion until J returns.
 */
suspend fun companionTask(companion: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2) {
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        ov.b0_2.J(androidx.room.e_2(companion, null, 15), tv.m_2.a, continuation)
    }
}

/**
 * Same pattern as companionTask, with an e_2 around the session provider.
 */
suspend fun vastSessionTask(sessionProvider: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b_2) {
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        ov.b0_2.J(androidx.room.e_2(sessionProvider, null, 16), tv.m_2.a, continuation)
    }
}

/**
 * Same pattern as companionTask, with an e_2 around the video cache helper.
 */
suspend fun linearTask(videoCacheHelper: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.f_2) {
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        ov.b0_2.J(androidx.room.e_2(videoCacheHelper, null, 17), tv.m_2.a, continuation)
    }
}

suspend fun videoProgressTask(playerContainerProvider: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.h_2) {
    // reports playback position every 500 ms until cancelled
    while (true) {
        val videoPlayer = playerContainerProvider.q
        // With no player, nothing is reported, but the loop still waits and checks again. A player
        // assigned later is therefore picked up on a following tick.
        if (videoPlayer != null) {
            // Built from the raw position and duration. For example, 1500 and 6000 go unchanged
            // into n_2 and then to g.j on each tick.
            val progress = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.n_2(
                videoPlayer.currentPosition,
                videoPlayer.duration
            )
            playerContainerProvider.g.j(null, progress)
        }
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> ov.b0_2.l(500L, continuation) }
    }
}
