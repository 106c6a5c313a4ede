/*
 * Resumable frame for AsyncTask.load that also carries public tag and state fields. On resume it
 * records the result, sets the sign bit of label, calls load with two nulls and itself, and wraps
 * any value other than COROUTINE_SUSPENDED in ResultCompanion.
 */
package app.decay;

import java.io.Serializable;

import ru.CoroutineSingletons;
import nu.ResultCompanion;
import su.Continuation2;

public final class AsyncTaskContinuationC extends Continuation2 {
    public int label;
    public Object result;
    public String tag;
    public Object state;
    public final AsyncTask owner;

    public AsyncTaskContinuationC(AsyncTask owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Serializable value = this.owner.load(null, null, this);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new ResultCompanion(value);
    }
}
