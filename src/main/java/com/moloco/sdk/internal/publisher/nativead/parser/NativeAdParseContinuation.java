/*
 * Suspended state for a coroutine that re-enters io.sentry.config.a_2.n and keeps a NativeAdModel
 * in data while it waits.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import com.moloco.sdk.internal.publisher.nativead.model.NativeAdModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NativeAdParseContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public NativeAdModel data;

    public NativeAdParseContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Only this object carries state into the call; the other two arguments are null.
        return io.sentry.config.a_2.n(null, null, this);
    }
}
