/*
 * Crash-report logging tree whose role depends on kind. A kind 1 tree fans each call out to every
 * tree in LogTreeRegistry.trees. Otherwise debug, error, syncFailed and unknownAnalyticsKey build
 * their text through log2 and write it to the Crashlytics log. errorMessage and logException write
 * locally only for kind 0 and fan out for any other kind. log2 formats the message, appends a
 * stack trace when an exception is given, and writes only for kind 0.
 */
package app.di;


import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.PrintWriter;
import java.io.StringWriter;

import logging.LogTreeRegistry;

// kind 1 forwards calls to every registered tree; kind 0 logs to Crashlytics
public final class LogTree {
    /**
     * log2 clears any value set for the current thread on every call, so a tag never carries over
     * into a later message.
     */
    public final ThreadLocal explicitTag;

    public final int kind;

    public LogTree(int kind) {
        this.kind = kind;
        this.explicitTag = new ThreadLocal();
    }

    public void debug(String message, Object... args) {
        switch (this.kind) {
            case 1:
                // Each registered tree receives the same message and arguments unchanged, in
                // registry order.
                for (LogTree logTree : LogTreeRegistry.trees) {
                    logTree.debug(message, args);
                }
                break;
            default:
                log2(Log.DEBUG, null, message, args);
                break;
        }
    }

    public void error(Exception e) {
        switch (this.kind) {
            case 1:
                for (LogTree logTree : LogTreeRegistry.trees) {
                    logTree.error(e);
                }
                break;
            default:
                log2(Log.ERROR, e, null);
                break;
        }
    }

    public final void errorMessage(String msg, Object... args) {
        switch (this.kind) {
            case 0:
                // The prefix is joined before formatting, so msg "sync %d" with args [2] yields
                // "ERROR: sync 2", and a literal percent sign in msg must be written as %%.
                FirebaseCrashlytics.getInstance().log(String.format("ERROR: " + msg, args));
                break;
            default:
                for (LogTree logTree : LogTreeRegistry.trees) {
                    logTree.errorMessage(msg, args);
                }
                break;
        }
    }

    public final void logException(Throwable th, String message, Object... args) {
        switch (this.kind) {
            case 0:
                // The message is written to the Crashlytics log first and then stored as a custom
                // key, and the throwable is recorded last so that the log and key accompany the
                // report.
                errorMessage(message, args);
                // A null or empty message leaves any earlier value of the message key in place.
                if (!TextUtils.isEmpty(message)) {
                    FirebaseCrashlytics.getInstance().setCustomKey("message", message);
                }
                FirebaseCrashlytics.getInstance().recordException(th);
                break;
            default:
                for (LogTree logTree : LogTreeRegistry.trees) {
                    logTree.logException(th, message, args);
                }
                break;
        }
    }

    public final void log2(int priority, Exception exception, String message, Object... args) {
        String text;

        if (((String) this.explicitTag.get()) != null) {
            this.explicitTag.remove();
        }

        // An empty message counts as missing, so a call with no exception as well returns without
        // writing anything.
        if (message != null && message.length() == 0) {
            message = null;
        }

        if (message == null) {
            if (exception == null) {
                return;
            }

            // With no message, the text is the exception's full stack trace alone.
            StringWriter stringWriter = new StringWriter(256);
            PrintWriter printWriter = new PrintWriter(stringWriter, false);
            exception.printStackTrace(printWriter);
            printWriter.flush();
            text = stringWriter.toString();
        } else {
            // Formatting runs only when arguments are passed, so a message such as "100%" with no
            // args is written as is instead of failing in String.format.
            if (args.length > 0) {
                message = String.format(message, args);
            }
            String formatted = message;

            if (exception != null) {
                // A newline separates message and stack trace, giving "sync failed" on one line
                // and the trace below it.
                StringBuilder builder = new StringBuilder().append(formatted).append("\n");
                StringWriter stringWriter = new StringWriter(256);
                PrintWriter printWriter = new PrintWriter(stringWriter, false);
                exception.printStackTrace(printWriter);
                printWriter.flush();
                text = builder.append(stringWriter.toString()).toString();
            } else {
                text = formatted;
            }
        }

        switch (this.kind) {
            case 0:
                FirebaseCrashlytics.getInstance().log(text);
                break;
            default:
                // A tree of any kind other than 0 that reaches this point throws instead of
                // logging.
                throw new AssertionError("Missing override for log method.");
        }
    }

    public void syncFailed(RuntimeException e, Object... args) {
        switch (this.kind) {
            case 1:
                for (LogTree logTree : LogTreeRegistry.trees) {
                    logTree.syncFailed(e, args);
                }
                break;
            default:
                // The fixed message has no format specifiers, so any args are formatted away and
                // only the message plus the exception's stack trace are written.
                log2(Log.WARN, e, "Failed to track sync_finished", args);
                break;
        }
    }

    public void unknownAnalyticsKey(Object... args) {
        switch (this.kind) {
            case 1:
                for (LogTree logTree : LogTreeRegistry.trees) {
                    logTree.unknownAnalyticsKey(args);
                }
                break;
            default:
                // With args ["foo"] the text is "Unknown analytics key: foo"; with no args the %s
                // stays literal.
                log2(Log.WARN, null, "Unknown analytics key: %s", args);
                break;
        }
    }
}
