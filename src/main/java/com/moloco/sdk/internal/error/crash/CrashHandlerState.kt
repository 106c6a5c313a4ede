package com.moloco.sdk.internal.error.crash

import com.appodeal.ads.r4

/**
 * Holds the crash handler together with the previously registered uncaught exception handler.
 */
internal class CrashHandlerState(
    /**
     * The central logic component responsible for handling and processing uncaught exceptions.
     */
    internal val crashHandler: r4,
) {
    /**
     * The previously registered [Thread.UncaughtExceptionHandler] or `null` if no handler was previously set.
     *
     * Uncaught exceptions are passed on to this handler after they have been processed.
     */
    internal var defaultHandler: Thread.UncaughtExceptionHandler? = null
}
