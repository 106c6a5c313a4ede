/*
 * Suspend helpers that each wrap one task. They run a block inside a database transaction, return
 * a cached bid token or fetch a new one depending on cache status, and write a token into the
 * cache. They also collect an operation result while turning any thrown error into a failed
 * result, dispatch a touch handler, and forward bitmaps or resumed views for two binder kinds. The
 * functions share no state with each other; all state lives in the arguments they receive.
 */
package androidx.room

import android.graphics.Bitmap
import android.view.View
import app.bridge.MultiRoleHandler
import com.moloco.sdk.acm.db.MetricsDb_Impl
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import results.FailedOperationResult
import results.OperationResult
import results.ResultCollector
import app.ui.ads.ResumableTask
import touch.TouchDispatcher
import touch.TouchGestureScope
import touch.TouchTarget
import viewbinding.PrimaryViewBinder
import viewbinding.SecondaryViewBinder
import viewbinding.ViewHelper

/**
 * Under SQLite transaction rules the work is kept only if block returns, because
 * setTransactionSuccessful is reached only then. The finally clause ends the transaction in every
 * case, so a thrown exception leaves it unmarked and its changes are rolled back.
 */
suspend fun runInTransaction(db: MetricsDb_Impl, block: com.moloco.sdk.acm.db.e_2): Any? {
    db.beginTransaction()
    try {
        val result = block()
        db.setTransactionSuccessful()
        return result
    } finally {
        db.endTransaction()
    }
}

/**
 * The cache status picks one of three paths. EXPIRING returns the cached token at once and may
 * start a background refresh. NO_REFRESH_NEEDED returns the cached token with no refresh. Any
 * other status falls through to service.a, which fetches a new token before returning.
 */
suspend fun fetchBidTokenStatus(
    service: com.moloco.sdk.internal.services.bidtoken.y_2,
    metricsRecorder: com.moloco.sdk.acm.recorder.c_2
): Any? {
    val tokenCache = service.c
    com.moloco.sdk.internal.services.bidtoken.y_2.d("[Thread: " + Thread.currentThread().getName() + "] Acquired lock, fetching status of current token")
    val resolveCacheStatus = tokenCache.resolveCacheStatus()
    com.moloco.sdk.internal.services.bidtoken.y_2.c(service, "[Thread: " + Thread.currentThread().getName() + "] bidToken status: " + resolveCacheStatus)
    val expiring = com.moloco.sdk.internal.services.bidtoken.b_2.EXPIRING
    if (resolveCacheStatus == expiring || resolveCacheStatus == com.moloco.sdk.internal.services.bidtoken.b_2.NO_REFRESH_NEEDED) {
        val acmEvent = com.moloco.sdk.acm.e_2("sbt_cached")
        acmEvent.a("result", "true")
        acmEvent.a("initial_fetch", "false")
        // The attribute is "true" only when the status is EXPIRING, so NO_REFRESH_NEEDED records
        // "false".
        acmEvent.a("expiring", if (resolveCacheStatus != expiring) "false" else "true")
        metricsRecorder.a(acmEvent)
        val cachedToken = tokenCache.cachedToken as com.moloco.sdk.internal.services.bidtoken.m_2
        if (resolveCacheStatus == expiring) {
            com.moloco.sdk.internal.services.bidtoken.y_2.c(service, "[Thread: " + Thread.currentThread().getName() + "] bidToken is expiring, returning cached, and refreshing async")
            com.moloco.sdk.internal.services.bidtoken.y_2.d("[Thread: " + Thread.currentThread().getName() + "] Refreshing token async")
            val acmEvent2 = com.moloco.sdk.acm.e_2("sbt_async_fetch")
            val job = service.f
            // Records whether an earlier refresh job is still running at this moment; a null job
            // counts as "false".
            acmEvent2.a("async", (if (job != null) job.isActive else false).toString())
            metricsRecorder.a(acmEvent2)
            val job2 = service.f
            // Checking isActive here stops a second concurrent refresh from starting; a finished
            // or cancelled job is simply replaced.
            if (job2 != null && job2.isActive) {
                com.moloco.sdk.internal.services.bidtoken.y_2.d("[Thread: " + Thread.currentThread().getName() + "] Async refresh already in progress. Returning")
            } else {
                com.moloco.sdk.internal.services.bidtoken.y_2.d("[Thread: " + Thread.currentThread().getName() + "] Scheduling to fetch token from server")
                // The new job is stored back in service.f so the next call sees it as active.
                service.f = service.b.launch(block = com.moloco.sdk.acm.a_2(service, metricsRecorder, null, 8))
            }
        } else {
            com.moloco.sdk.internal.services.bidtoken.y_2.c(service, "[Thread: " + Thread.currentThread().getName() + "] bidToken doesn't need refresh, returning cached")
        }
        // The cached token is returned in both cached branches, even while an async refresh is
        // still running.
        return cachedToken
    }
    com.moloco.sdk.internal.services.bidtoken.y_2.d("[Thread: " + Thread.currentThread().getName() + "] bidToken needs refresh, fetching new token")
    return service.a(metricsRecorder, com.moloco.sdk.internal.services.bidtoken.f_2.b, false, false)
}

suspend fun updateCachedToken(service: com.moloco.sdk.internal.services.bidtoken.y_2, holder: com.moloco.sdk.internal.b0_2) {
    val tokenCache = service.c
    val value = holder.a
    tokenCache.updateCachedToken(value as com.moloco.sdk.internal.services.bidtoken.m_2)
}

/**
 * The Boolean in the pair is always true, because any error is packed into a FailedOperationResult
 * instead of being rethrown.
 */
suspend fun collectResult(collector: ResultCollector): Pair<OperationResult, Boolean> {
    val operationResult: OperationResult = try {
        ResultCollector.read(collector, true)
    } catch (e: Throwable) {
        // On failure, report the error together with the current version
        FailedOperationResult(e, collector.versionSource().currentVersion())
    }
    return Pair(operationResult, true)
}

suspend fun runTouchHandler(target: TouchTarget, handler: Function3<*, *, *, *>) {
    TouchDispatcher.dispatch(
        TouchGestureScope(target, 3),
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch.b_2(handler, target, null, 23)
    )
}

suspend fun processPrimaryBitmap(binder: PrimaryViewBinder, bitmap: Bitmap): Any? {
    return MultiRoleHandler.handleBitmap(binder.bitmapHandler, bitmap)
}

/**
 * Runs ResumableTask on the dispatcher supplied by the renderer and suspends until it finishes;
 * the task's result is returned.
 */
suspend fun resumePrimaryView(binder: PrimaryViewBinder, view: View?): Any? {
    val renderer = binder.renderer
    val targetView = ViewHelper.resolveView(view)
    val dispatcher = renderer.dispatcherProvider.dispatcher()
    return withContext(dispatcher, ResumableTask(renderer, targetView, null, 5))
}

suspend fun processSecondaryBitmap(binder: SecondaryViewBinder, bitmap: Bitmap): Any? {
    return MultiRoleHandler.handleBitmap(binder.bitmapHandler, bitmap)
}

/**
 * Follows the same steps as resumePrimaryView, but for the secondary binder's renderer.
 */
suspend fun resumeSecondaryView(binder: SecondaryViewBinder, view: View?): Any? {
    val renderer = binder.renderer
    val targetView = ViewHelper.resolveView(view)
    val dispatcher = renderer.dispatcherProvider.dispatcher()
    return withContext(dispatcher, ResumableTask(renderer, targetView, null, 5))
}
