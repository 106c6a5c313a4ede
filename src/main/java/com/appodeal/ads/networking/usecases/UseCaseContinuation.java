/*
 * Holds the state of AdCallbackBridge.load between suspensions. On resume it stores the delivered
 * value, sets the resumed bit and calls load again with itself as the continuation, so the call
 * carries on from where it stopped.
 */
package com.appodeal.ads.networking.usecases;

import app.velmetro.AdCallbackBridge;

import coroutines.ContinuationBase;

import intrinsics.CoroutineSingletons;

import runtime.Result;

public final class UseCaseContinuation extends ContinuationBase {
    public AdCallbackBridge savedOwner;
    public Object result;
    public int resultFlags;
    public final AdCallbackBridge owner;

    public UseCaseContinuation(AdCallbackBridge adCallbackBridge, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = adCallbackBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend method that it is being resumed.
        this.resultFlags |= 0x80000000;
        Object loadResult = this.owner.load(this);
        // A suspension marker is returned unchanged. Any finished value is wrapped in Result.
        return loadResult == CoroutineSingletons.COROUTINE_SUSPENDED ? loadResult : new Result(loadResult);
    }
}
