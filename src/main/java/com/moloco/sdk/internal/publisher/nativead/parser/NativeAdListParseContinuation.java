/*
 * Suspended state for a coroutine that re-enters io.sentry.config.a_2.f; items, input and
 * timeMillis keep their values across the suspension.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NativeAdListParseContinuation extends ContinuationImpl {
    public List items;
    public Object input;
    public long timeMillis;
    public Object result;
    public int label;

    public NativeAdListParseContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object output) {
        this.result = output;
        // Setting the sign bit flags this call as a resume of the saved state.
        this.label |= Integer.MIN_VALUE;
        return io.sentry.config.a_2.f(null, null, 0L, this);
    }
}
