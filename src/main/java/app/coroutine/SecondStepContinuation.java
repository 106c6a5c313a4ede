/*
 * Continuation object for LocationSource.awaitSecondStep. When resumed, it stores the resume
 * value, sets its flag bit and re-enters awaitSecondStep with itself. It returns
 * COROUTINE_SUSPENDED unchanged, otherwise it wraps the finished value in a kotlin.Result.
 */
package app.coroutine;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondStepContinuation extends ContinuationImpl {

    public long offset;

    /**
     * Resume value, stored on this object before awaitSecondStep is re-entered with it.
     */
    public Object result;

    public int stateBits;

    public final LocationSource source;

    public SecondStepContinuation(LocationSource source, ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks this call as a resumption of the suspended function.
        this.stateBits |= Integer.MIN_VALUE;
        Object outcome = source.awaitSecondStep(0L, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
