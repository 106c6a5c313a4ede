/*
 * Handles one of three behaviours selected by caseIndex. invoke builds a fresh handler with the
 * same caseIndex and the third argument as its continuation. It stores either the throwable (cases
 * 0 and 1) or the context holder (any other case) in value, then runs invokeSuspend at once. Cases
 * 0 and 1 log the throwable and return Unit. The other case inspects the holder's context for an
 * element under ContextKey.
 */
package com.appodeal.ads.services.ua;

import androidx.room.a1_2;

import com.appodeal.ads.utils.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import qt.ContextKey;

import su.ContinuationBase;

import tt.ContextHolder;

public final class UaErrorHandler extends ContinuationBase implements Function3 {
    public Object value;
    public final int caseIndex;

    public UaErrorHandler(final int arity, final Continuation continuation, final int caseIndex) {
        super(arity, continuation);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(final Object first, final Object second, final Object third) {
        switch (caseIndex) {
            case 0: {
                // A new handler per call gives each invocation its own value field, so repeated
                // calls on one handler do not overwrite each other's stored throwable.
                final UaErrorHandler uaErrorHandler = new UaErrorHandler(3, (Continuation) third, 0);
                uaErrorHandler.value = (Throwable) second;
                return uaErrorHandler.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                final UaErrorHandler uaErrorHandler = new UaErrorHandler(3, (Continuation) third, 1);
                uaErrorHandler.value = (Throwable) second;
                return uaErrorHandler.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                final UaErrorHandler uaErrorHandler = new UaErrorHandler(3, (Continuation) third, 2);
                uaErrorHandler.value = (ContextHolder) first;
                // Unlike the first two branches, the default discards invokeSuspend's result and
                // returns null itself.
                uaErrorHandler.invokeSuspend(Unit.INSTANCE);
                return null;
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        switch (caseIndex) {
            case 0: {
                // Each branch passes the incoming result to a1_2.T before doing anything else.
                a1_2.T(result);
                Log.log((Throwable) value);
                return Unit.INSTANCE;
            }
            case 1: {
                a1_2.T(result);
                Log.log((Throwable) value);
                return Unit.INSTANCE;
            }
            default: {
                a1_2.T(result);
                // an element stored under this key is not supported here
                if (((ContextHolder) value).context.get(ContextKey.INSTANCE) != null) {
                    throw new ClassCastException();
                }
                // When no element is stored under the key, the branch finishes with null.
                return null;
            }
        }
    }
}
