/*
 * Shares one font exception handler instance, keyed by CoroutineKeys.EXCEPTION_HANDLER.
 */
package ui.font;

import coroutines.CoroutineKeys;

public final class FontExceptionHandlers {
    public static final FontExceptionHandler exceptionHandler = new FontExceptionHandler(CoroutineKeys.EXCEPTION_HANDLER);
}
