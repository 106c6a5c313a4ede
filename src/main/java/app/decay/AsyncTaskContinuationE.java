/*
 * Resumable frame for AsyncTask.loadSingle: invokeSuspend stores the resume value, ORs
 * Integer.MIN_VALUE into label without disturbing its low bits, calls loadSingle with null and
 * itself, and returns COROUTINE_SUSPENDED as is or any other result inside ResultCompanion.
 */
package app.decay;

import ru.CoroutineSingletons;
import nu.ResultCompanion;
import su.Continuation2;

public final class AsyncTaskContinuationE extends Continuation2 {
    public int label;
    public Object result;
    public final AsyncTask owner;

    public AsyncTaskContinuationE(AsyncTask owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object destination = this.owner.loadSingle(null, this);
        return destination == CoroutineSingletons.COROUTINE_SUSPENDED ? destination : new ResultCompanion(destination);
    }
}
