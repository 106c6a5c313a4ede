/*
 * Coroutine context element stored under the key given to its constructor; as a context's
 * exception handler it receives uncaught exceptions and does nothing with them.
 */
package app.coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

  public ExceptionHandler(CoroutineContext.Key key) {
    super(key);
  }

  // Exceptions are deliberately ignored.
  @Override
  public final void handleException(CoroutineContext context, Throwable exception) {
  }
}
