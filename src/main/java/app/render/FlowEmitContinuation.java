/*
 * A continuation for a suspended emit. It saves the resumed value, sets the sign bit of label, and
 * re-enters flowCollector.emit(null, this) with itself so that emit continues.
 */
package app.render;

import kotlin.coroutines.Continuation;

import com.appodeal.ads.services.ua.d_2;

public final class FlowEmitContinuation extends su.c_2 {
    public Object result;
    public int label;
    public final d_2 flowCollector;

    public FlowEmitContinuation(d_2 flowCollector, Continuation completion) {
        super(completion);
        this.flowCollector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return flowCollector.emit(null, this);
    }
}
