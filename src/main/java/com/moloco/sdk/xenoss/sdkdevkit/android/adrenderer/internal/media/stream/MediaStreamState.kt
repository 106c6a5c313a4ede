/*
 * Holds one URL's current StreamStatus and lets a waiter suspend until a start or failure callback
 * delivers the next status.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import rv.c_2
import ui.stoplist.SwitchFunction2

internal class MediaStreamState(initialStatus: InProgress) {
    internal var job: SwitchFunction2? = null
    internal var status: StreamStatus = initialStatus
    internal var onStart: ((StreamStatus?) -> Unit)? = null
    internal var onFailure: ((StreamStatus?) -> Unit)? = null
    internal val statusFlow: c_2<StreamStatus?> = c_2 {
        // Both callbacks resume one continuation; cancellation clears them, so later reports
        // notify no one.
        suspendCancellableCoroutine { cont ->
            val callback: (StreamStatus?) -> Unit = { status ->
                cont.resume(status)
            }

            onFailure = callback
            onStart = callback

            cont.invokeOnCancellation {
                onFailure = null
                onStart = null
            }
        }
    }

    fun reportFailure(error: Failure) {
        // Status is stored before notifying, so a reader of status sees the failure.
        status = error
        onFailure?.invoke(error)
    }
}
