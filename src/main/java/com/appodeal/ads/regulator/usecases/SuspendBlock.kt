/*
 * Runs one of five suspending actions on target, chosen by kind. Kinds 0 and 3 return the awaited
 * or invoked result, and kinds 1 and 2 return Unit.
 */
package com.appodeal.ads.regulator.usecases

import app.ads.ListenerHolder
import com.appodeal.ads.context.AppContextHolder
import kotlinx.coroutines.suspendCancellableCoroutine
import ov.CoroutineJob
import s4.Cleanable
import s4.LineToRelative
import app.ui.ads.AwaitingStateHolder
import z0.MutableValueHolder

suspend fun runSuspendBlock(kind: Int, target: Any?): Any? = when (kind) {
    0 -> ((target as ListenerHolder).target as AppContextHolder).contextProvider.awaitResumedActivity()
    1 -> {
        (target as CoroutineJob).join()
        Unit
    }
    2 -> {
        (target as Cleanable).cleanUp()
        Unit
    }
    3 -> (target as LineToRelative).invoke()
    else -> suspendCancellableCoroutine<Unit> {
        val holder = target as AwaitingStateHolder
        (holder.clickState.state as MutableValueHolder).value = true
        // After setting the flag, the coroutine stays suspended until some code that holds
        // holder.continuation resumes it.
        holder.continuation = it
    }
}
