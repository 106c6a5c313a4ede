/*
 * Continuation state for the suspending PluginInstaller.install: it keeps the state label and
 * resumed value, and on resume it calls install again, passing itself and null for the other
 * arguments.
 */
package app.transit;

import kotlin.coroutines.Continuation;

import continuation.Continuation2;

public final class InstallContinuation extends Continuation2 {
    public int label;
    public Object result;

    public InstallContinuation(Continuation<? super InstallContinuation> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return PluginInstaller.install(null, null, null, this);
    }
}
