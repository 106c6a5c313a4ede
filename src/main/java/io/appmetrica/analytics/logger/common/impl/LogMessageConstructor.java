/*
 * Builds one log line as the log name, a space, "[threadId-threadName] " and then the message,
 * which is formatted with String.format under Locale.US.
 */
package io.appmetrica.analytics.logger.common.impl;

import app.ads.MessageFormatter;

import android.util.Log;

import java.util.Arrays;
import java.util.Locale;

public final class LogMessageConstructor {

    public static String formatLogMessage(final String logName, String format, Object... args) {
        final StringBuilder stringBuilder = MessageFormatter.newBuilderWithStrings(logName, " ");
        if (format == null) {
            format = "";
        } else if (args != null && args.length != 0) {
            try {
                format = String.format(Locale.US, format, args);
            } catch (Throwable e) {
                format = "Attention!!! Invalid log format. See exception details above." +
                        " Message: " + format + "; arguments: " + Arrays.toString(args);
                Log.e("[LogMessageConstructor]", format, e);
            }
        }
        stringBuilder.append("[").append(Thread.currentThread().getId()).append("-").append(Thread.currentThread().getName()).append("] ");
        stringBuilder.append(format);
        return stringBuilder.toString();
    }
}
