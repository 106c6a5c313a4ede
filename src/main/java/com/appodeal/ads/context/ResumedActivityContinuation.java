/*
 * Carries the state of ContextHolder.awaitResumedActivity while it is suspended. When resumed, it
 * stores the delivered value, marks itself as resumed and calls that method again with itself, and
 * whatever the method returns, including a suspension marker, is passed back unchanged.
 */
package com.appodeal.ads.context;

import coroutines.ContinuationBase;

import kotlin.coroutines.Continuation;

public final class ResumedActivityContinuation extends ContinuationBase {
    public ContextHolder savedHolder;
    public Object result;
    public int resultFlags;
    public final ContextHolder owner;

    public ResumedActivityContinuation(ContextHolder contextHolder, Continuation continuation) {
        super(continuation);
        this.owner = contextHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend method that it is being resumed.
        this.resultFlags |= 0x80000000;
        return this.owner.awaitResumedActivity(this);
    }
}
