/*
 * Builds a scoped callback for a given host, passing the stored flag, both actions and the
 * callback through unchanged, with the host inserted fourth.
 */
package app.transit.db

import scope.ScopeHost
import scope.ScopedCallback

class ScopedCallbackFactory(
    private val enabled: Boolean,
    private val firstAction: () -> Any?,
    private val secondAction: () -> Any?,
    private val callback: (Any?) -> Any?,
) : (ScopeHost) -> ScopedCallback {
    override fun invoke(host: ScopeHost): ScopedCallback =
        ScopedCallback(enabled, firstAction, secondAction, host, callback)
}
