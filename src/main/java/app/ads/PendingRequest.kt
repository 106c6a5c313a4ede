/*
 * Pairs a bounds supplier with a suspended continuation, and prints as a hex hash code, an
 * optional coroutine name and the current bounds.
 */
package app.ads

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineName

class PendingRequest(val bounds: k0.a_2, val continuation: CancellableContinuation<Unit>)
{
    override fun toString(): String = "Request@${Integer.toString(this.hashCode(), 16)}${
        (continuation.context[CoroutineName]?.name)
            ?.let { "[$it](" } ?: "("}currentBounds()=${bounds.invoke()}, continuation=$continuation)"
}
