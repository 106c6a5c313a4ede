/*
 * Holds the suspended state of a coroutine that works with VAST ad data and a native ad layout,
 * and resumes it by re-entering io.sentry.config.a_2.o with itself.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import com.moloco.sdk.internal.publisher.nativead.model.NativeAdLayout;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdData;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NativeAdLayoutParseContinuation extends ContinuationImpl {
    public long timeMillis;
    public Object result;
    public int label;
    public VastAdData vastAdData;
    public NativeAdLayout layout;

    public NativeAdLayoutParseContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume, so the callee can tell it apart from a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return io.sentry.config.a_2.o(null, null, 0L, this);
    }
}
