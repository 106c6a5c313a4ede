/*
 * Joins two strings by delegating to `MessageFormatter.concatTwo`.
 */
package com.vallania.sdk.base.common;

import app.ads.MessageFormatter;

public abstract class LogMessageFormatter {
    public static String formatMessage(String first, String second) {
        return MessageFormatter.concatTwo(first, second);
    }
}
