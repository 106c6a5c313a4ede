/*
 * Resumable frame for AsyncTask.loadInternal: on resume it saves the incoming result, sets the
 * sign bit of label, and re-enters loadInternal with itself, passing COROUTINE_SUSPENDED through
 * as is and wrapping any other return in ResultCompanion.
 */
package app.decay;

import ru.CoroutineSingletons;
import nu.ResultCompanion;
import su.Continuation2;

public final class AsyncTaskContinuationA extends Continuation2 {
    public int label;
    public Object result;
    public final AsyncTask owner;

    public AsyncTaskContinuationA(AsyncTask owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object blk = AsyncTask.loadInternal(this.owner, null, this);
        return blk == CoroutineSingletons.COROUTINE_SUSPENDED ? blk : new ResultCompanion(blk);
    }
}
