/*
 * Holds the state of ReflectionHelper.execute between suspensions. On resume it stores the
 * delivered value, sets the resumed bit and calls execute again with a null first argument and
 * itself.
 */
package com.appodeal.ads.network.httpclients;

import com.appodeal.ads.utils.reflection.ReflectionHelper;

import coroutines.ContinuationBase;

import intrinsics.CoroutineSingletons;

import runtime.Result;

public final class ReflectionContinuation extends ContinuationBase {
    public Object result;
    public int resultFlags;
    public final ReflectionHelper reflector;

    public ReflectionContinuation(ReflectionHelper reflectionHelper, ContinuationBase continuationBase) {
        super(continuationBase);
        this.reflector = reflectionHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend method that it is being resumed.
        this.resultFlags |= 0x80000000;
        Object outcome = this.reflector.execute(null, this);
        // A suspension marker passes through unchanged so that the caller suspends as well. A
        // finished value is wrapped in Result.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
