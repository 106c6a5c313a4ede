/*
 * Runnable that also declares onRun and an onError hook taking a Throwable.
 */
package app.callback;

public interface RunnableCallback extends Runnable {
    void onRun();

    void onError(Throwable th);
}
