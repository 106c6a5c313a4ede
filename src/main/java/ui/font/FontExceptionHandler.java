/*
 * Is a coroutine context element under the key passed to its constructor. It can therefore be
 * added to a coroutine context and found there by that key. Neither logging nor rethrowing happens
 * on receipt.
 */
package ui.font;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Exception handler that ignores every exception it receives.
 */
public final class FontExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {}

    public FontExceptionHandler(CoroutineContext.Key<?> key) {
        super(key);
    }
}
