/*
 * Holds a value behind a read delegate and recomputes it with refreshLogic in a coroutine on
 * AppScopes.scope, with an atomic flag so that two refreshes never run at once.
 */
package com.inmobi.media

import app.delegates.ReadDelegate
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch

class RefreshableDelegate(
    @Volatile var value: Any?,
    val refreshLogic: () -> Any?,
    val alwaysRefresh: Boolean = false,
    refreshNow: Boolean = false
) : ReadDelegate {

    val refreshGuard = AtomicBoolean(false)
    var hasRefreshed = false

    init {
        if (refreshNow)
            refresh()
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        // The refresh runs asynchronously, so this read still returns the old value, and a read
        // during a running refresh starts nothing new.
        if (alwaysRefresh || !hasRefreshed)
            refresh()
        return value
    }


    // Starts a refresh unless one is already running
    fun refresh() {
        if (refreshGuard.compareAndSet(false, true)) {
            hasRefreshed = true
            AppScopes.scope.launch {
                try {
                    value = refreshLogic()
                } finally {
                    refreshGuard.set(false)
                }
            }
        }
    }
}
