package com.moloco.sdk.internal.error.crash

import com.moloco.sdk.acm.AcmEvent
import com.moloco.sdk.acm.recorder.MetricsRecorder
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.error.crash.filters.ExceptionFilter
import kotlin.system.exitProcess

/**
 * A [Thread.UncaughtExceptionHandler] implementation responsible for capturing uncaught exceptions
 * and reporting them through the [CrashHandlerState.crashHandler].
 *
 * @param crashHandlerState The state that holds the crash handler and default exception handler.
 */
internal class CrashReportingHandler(
    private val crashHandlerState: CrashHandlerState,
) : Thread.UncaughtExceptionHandler {

    /**
     * Handles uncaught exceptions by validating them with [ExceptionFilter] and recording relevant
     * information via [MetricsRecorder], then passes them on to the default handler, or exits the
     * process if there is none.
     *
     * @param thread The thread that experienced the uncaught exception.
     * @param exception The exception that was not caught.
     */
    override fun uncaughtException(thread: Thread, exception: Throwable) {
        // Extract the crash handler instance from the provided state
        val crashHandler = crashHandlerState.crashHandler

        // Tracks whether any filter attributed the crash to the SDK, deciding which log line is
        // written.
        var reported = false

        // Iterate through all registered filters to check if the exception should be processed
        @Suppress("UNCHECKED_CAST")
        for (filter in crashHandler.c as List<ExceptionFilter>) {
            // Check if the exception's stack trace, or that of its direct cause, contains the SDK package
            val hasSDK = exception.stackTrace.any { it.className.contains(SDK_IN_STACK_TRACE) } ||
                checkCauses(exception)
            // The SDK check does not depend on the filter, so every filter gives the same result;
            // the loop only ensures an empty filter list reports nothing.
            if (!hasSDK) {
                continue
            }
            MolocoLogger.error(
                "MolocoSDKExceptionFilter",
                "SDK detected in stacktrace"
            )

            // Record an event indicating a crash was detected
            (crashHandler.d as MetricsRecorder).recordEvent(AcmEvent("crash_detected"))
            MolocoLogger.error("ErrorReportingApi", "SDK Crashed", exception)
            reported = true
            // Stop after the first match so a single crash records at most one "crash_detected"
            // event.
            break
        }

        if (!reported) {
            MolocoLogger.error("CrashHandlerService", "App Crashed")
        }

        // With no earlier handler to delegate to, the process is ended with status 2 so the crash
        // still terminates the app.
        val defaultHandler = crashHandlerState.defaultHandler
        if (defaultHandler == null) {
            exitProcess(2)
        }
        // Delegation happens whether or not the crash was reported, so the earlier handler always
        // sees the exception.
        defaultHandler.uncaughtException(thread, exception)
    }

    /**
     * Checks whether the direct cause of the exception originates from the SDK.
     *
     * @param exception The exception to analyze.
     * @return `true` if the cause of the exception originates from the SDK, `false` otherwise.
     */
    private fun checkCauses(exception: Throwable): Boolean {
        // Only the direct cause is checked; deeper causes in the chain are ignored.
        val causeException = exception.cause ?: return false
        return causeException.stackTrace.any { it.className.contains(SDK_IN_STACK_TRACE) }
    }

    companion object {
        /**
         * The package prefix used to identify SDK-related exceptions.
         */
        private const val SDK_IN_STACK_TRACE = "com.moloco.sdk"
    }
}
