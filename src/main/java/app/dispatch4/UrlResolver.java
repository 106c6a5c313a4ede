/*
 * Returns source.h when it is non-null, even if empty, and otherwise source.a as a string.
 */
package app.dispatch4;

import yads.u30;

public abstract class UrlResolver {
    public static String resolveUrl(u30 source) {
        String text = source.h;
        if (text != null) return text;
        return source.a.toString();
    }
}
