/*
 * Builds the cleanup result log text from the counter when invoked; kind 0 reports the final
 * removal total.
 */
package app.decay

import kotlin.jvm.internal.u0_2

class CleanupResultMessage(val counter: u0_2, val kind: Int) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> "Cleanup is finished, total removed count: ${counter.b}"
        else -> "Cleanup unused files completed, removed count: ${counter.b}"
    }
}
