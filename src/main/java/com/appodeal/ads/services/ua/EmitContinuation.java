/*
 * Holds the suspended state of the collector's emit call. On resume it stores the result, sets the
 * resumed flag and calls emit again, passing null as the value and itself as the continuation.
 */
package com.appodeal.ads.services.ua;

import kotlin.coroutines.Continuation;

import su.Continuation2;

public final class EmitContinuation extends Continuation2 {
    public Object result;
    public int stateFlags;
    public final MappingFlowCollector flow;

    public EmitContinuation(final MappingFlowCollector mappingFlowCollector, final Continuation continuation) {
        super(continuation);
        this.flow = mappingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // the sign bit marks a resumed call
        this.stateFlags |= 0x80000000;
        return this.flow.emit(null, this);
    }
}
