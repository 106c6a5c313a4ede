package app.departures;

import kotlin.coroutines.Continuation;

/**
 * Holds resume state for another RangeCollector.emit path.
 */
public final class ValueCollectContinuation extends su.Continuation2 {
    public final RangeCollector owner;
    public Object result;
    public int label;

    public ValueCollectContinuation(RangeCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // High bit marks this call as a resumption of the suspended emit.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
