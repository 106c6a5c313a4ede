/*
 * Forwards three strings to MessageFormatter.concatThree and returns its result.
 */
package com.vallania.sdk.base.common;

import app.ads.MessageFormatter;

public abstract class StringConcat {
    public static String concat(String a, String b, String c) {
        return MessageFormatter.concatThree(a, b, c);
    }
}
