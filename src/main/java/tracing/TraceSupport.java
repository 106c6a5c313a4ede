/*
 * Reports whether android.os.Trace tracing is currently enabled, through a single static check.
 */
package tracing;

import android.os.Trace;

public abstract class TraceSupport {

    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }
}
