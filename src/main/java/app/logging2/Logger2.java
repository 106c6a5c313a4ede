/*
 * Static logging front end that forwards debug and warn calls to the delegate held by the shared
 * INSTANCE.
 */
package app.logging2;

import com.fyber.inneractive.sdk.ignite.k_2;

public final class Logger2 {
    public static final Logger2 INSTANCE = new Logger2();
    public k_2 delegate;

    public static void debug(String message, Object... args) {
        k_2 logger = INSTANCE.delegate;
        // With no delegate assigned, calls are dropped silently instead of failing.
        if (logger != null) {
            logger.d(message, args);
        }
    }

    public static void warn(String message, Object... args) {
        k_2 logger = INSTANCE.delegate;
        if (logger != null) {
            logger.w(message, args);
        }
    }
}
