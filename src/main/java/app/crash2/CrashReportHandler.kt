/*
 * Acts as a thread's uncaught-exception handler: it scans the thrown error and each of its causes
 * for a stack frame that m_2.p accepts and, on a match, passes the original top-level throwable,
 * not the matching cause, to g_2.m and i_2.g.
 */
package app.crash2

import com.facebook.appevents.g_2
import com.facebook.appevents.i_2
import com.facebook.appevents.m_2
import crashlog.ConsentFormLoader
import instrument.WebViewStateLambda

class CrashReportHandler(
    @JvmField val defaultHandler: Thread.UncaughtExceptionHandler?
) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, e: Throwable) {
        var t: Throwable? = e
        var previous: Throwable? = null
        var isSdkException = false
        // Walk the cause chain until a frame belongs to the SDK or the chain repeats itself
        outer@ while (t != null && t !== previous) {
            val stackTrace = t.stackTrace
            for (element in stackTrace) {
                if (m_2.p(element)) {
                    isSdkException = true
                    break@outer
                }
            }
            previous = t
            t = t.cause
        }
        if (isSdkException) {
            g_2.m(e)
            i_2.g(e, WebViewStateLambda.CrashReport).b()
        }
        // Reached on every path, so the wrapped handler always sees the error afterwards; with a
        // null defaultHandler nothing further happens.
        defaultHandler?.uncaughtException(thread, e)
    }

    companion object {
        @JvmField
        var _instance: CrashReportHandler? = null
        @JvmField
        val logger = ConsentFormLoader()
    }
}
