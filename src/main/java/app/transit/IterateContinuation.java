/*
 * Continuation state for PluginInstaller.installAll, keeping the current plugin and iterator with
 * the label and resumed value. On resume it stores the value, sets the label's top bit and calls
 * installAll again, passing itself and null for the other arguments.
 */
package app.transit;

import java.util.Iterator;

import kotlin.coroutines.Continuation;

import client.InfoParam;
import continuation.Continuation2;

public final class IterateContinuation extends Continuation2 {
    public InfoParam plugin;
    public Iterator iterator;
    public Object result;
    public int label;

    public IterateContinuation(Continuation<? super IterateContinuation> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return PluginInstaller.installAll(null, null, this);
    }
}
