/*
 * Each invoke builds a fresh IO-dispatcher scope whose SupervisorJob keeps one failed child from
 * cancelling its siblings.
 */
package io.bidmachine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ScopeSupplier : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
