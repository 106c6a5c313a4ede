/*
 * Four small suspend lambdas share this class, chosen by variant. create makes a fresh instance of
 * the same variant holding the argument in value, and invoke calls create and then runs
 * invokeSuspend at once with Unit. Variant 0 logs a sync message. Variants 1 to 3 return a Boolean
 * test on value: not SharingCommand.START, not a PendingResult, and RecomposerState.ShutDown. No
 * branch of invokeSuspend suspends; each returns its result directly.
 */
package ui.stoplist;

import androidx.room.a1_2;

import coroutines.ContinuationBase;

import flow.SharingCommand;

import intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import logging.Logger;

import operation.OperationResult;
import operation.PendingResult;

import runtime.RecomposerState;

import sync.SyncResult;

// Shared suspend lambda; the variant selects which check or side effect runs
public final class StartupChecks extends ContinuationBase implements Function2 {
    /**
     * Holds the argument captured by create; invokeSuspend reads it for variants 1 to 3 and
     * ignores it for variant 0.
     */
    public Object value;
    public final int variant;

    public StartupChecks(int arity, Continuation continuation, int variant) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (variant) {
            case 0:
                {
                    StartupChecks startupChecks = new StartupChecks(2, continuation, 0);
                    startupChecks.value = value;
                    return startupChecks;
                }
            case 1:
                {
                    StartupChecks startupChecks = new StartupChecks(2, continuation, 1);
                    startupChecks.value = value;
                    return startupChecks;
                }
            case 2:
                {
                    StartupChecks startupChecks = new StartupChecks(2, continuation, 2);
                    startupChecks.value = value;
                    return startupChecks;
                }
            default:
                {
                    StartupChecks startupChecks = new StartupChecks(2, continuation, 3);
                    startupChecks.value = value;
                    return startupChecks;
                }
        }
    }

    @Override
    public final Object invoke(Object argument, Object continuation) {
        switch (variant) {
            case 0:
                return ((StartupChecks) create((SyncResult) argument, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((StartupChecks) create((SharingCommand) argument, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((StartupChecks) create((OperationResult) argument, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((StartupChecks) create((RecomposerState) argument, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    a1_2.T(obj);
                    // The logged text is fixed and does not depend on the SyncResult received.
                    Logger.log("Sync finished: isFirstSync=true");
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    a1_2.T(obj);
                    // Returns true for any command other than START, and false for START.
                    return Boolean.valueOf(((SharingCommand) this.value) != SharingCommand.START);
                }
            case 2:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    a1_2.T(obj);
                    // False only while the result is a PendingResult. Any other result gives true,
                    // including null, because instanceof is false for null.
                    return Boolean.valueOf(!(((OperationResult) this.value) instanceof PendingResult));
                }
            default:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    a1_2.T(obj);
                    // True only for the ShutDown state.
                    return Boolean.valueOf(((RecomposerState) this.value) == RecomposerState.ShutDown);
                }
        }
    }
}
