/*
 * Process-wide logging switch: two LogHelper instances are made once, and setEnabled points the
 * volatile activeLogger at one of them. Each log method reads activeLogger once, checks its kind,
 * and forwards a level with a message, a lazy TaskCallback or a throwable. Debug calls pass level
 * 3, warnings pass 5 and errors pass 6.
 */
package net.jalvovia;

import app.ads.LogHelper;

import callbacks.TaskCallback;

public abstract class Logger2 {
    public static boolean enabled;
    // Only a logger of kind 16 writes anything; every other kind drops the call.
    public static volatile LogHelper enabledLogger;
    public static volatile LogHelper disabledLogger;
    public static volatile LogHelper activeLogger;

    public static void setEnabled(boolean enable) {
        enabled = enable;
        Logger2.activeLogger = enabled
                ? enabledLogger
                : disabledLogger;

        // Keeps the LogSettings enabled flag equal to the value just applied here.
        logging.LogSettings.INSTANCE.enabled = enable;
    }

    static {
        enabledLogger = new LogHelper(16);
        disabledLogger = new LogHelper(17);
        // Logging starts disabled, so every log call below is dropped by the kind check until
        // setEnabled(true) runs.
        activeLogger = disabledLogger;
    }

    public static void logDebug(final String message) {
        // Read once into a local so that a concurrent setEnabled cannot swap loggers between the
        // kind check and the log call.
        LogHelper logger = activeLogger;
        if (logger.kind == 16) {
            logger.log(3, null, message, null, null);
        }
    }

    public static void logDebugWithTag(final Object tag, final String message) {
        LogHelper logger = activeLogger;
        if (logger.kind == 16) {
            logger.log(3, tag, message, null, null);
        }
    }

    /**
     * Lazy variants pass a TaskCallback and a null message instead of a ready string.
     */
    public static void logDebugLazyWithTag(final Object tag, final TaskCallback lambda) {
        LogHelper logger = activeLogger;
        if (logger.kind == 16) {
            logger.log(3, tag, null, lambda, null);
        }
    }

    public static void logDebugLazy(final TaskCallback lambda) {
        LogHelper logger = activeLogger;
        if (logger.kind == 16) {
            logger.log(3, null, null, lambda, null);
        }
    }

    public static void logWarning(final String message) {
        LogHelper logger = activeLogger;
        if (logger.kind == 16) {
            logger.log(5, null, message, null, null);
        }
    }

    public static void logWarningException(final Throwable throwable) {
        LogHelper logger = activeLogger;
        if (logger.kind == 16) {
            logger.log(5, null, null, null, throwable);
        }
    }

    public static void logErrorLazyWithTag(final Object tag, final TaskCallback lambda) {
        LogHelper logger = activeLogger;
        if (logger.kind == 16) {
            logger.log(6, tag, null, lambda, null);
        }
    }

    public static void logErrorLazy(final TaskCallback lambda) {
        LogHelper logger = activeLogger;
        if (logger.kind == 16) {
            logger.log(6, null, null, lambda, null);
        }
    }
}
