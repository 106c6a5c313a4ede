/*
 * Each constructed instance serves as one of several unrelated callbacks. invoke casts target and
 * payload to whatever its branch expects, so a callbackType paired with the wrong objects fails
 * with ClassCastException. Branches 1 to 10 pick a list element by index and pass it to a
 * function. Branches 0, 11, 12 and the default clear a flag, cancel a call, update a state or
 * remove a pending continuation. onResponse and onFailure connect an HTTP call to the
 * PendingContinuation kept in payload.
 */
package com.appodeal.ads.services.appsflyer.purchasable.validator;

import androidx.room.a1_2;
import androidx.work.s_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.l_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import nu.ResultCompanion;

import ov.PendingContinuation;

import qw.HttpCall;
import qw.HttpResponse;
import qw.ResponseCallback;

import rt.AppsFlyerComponents;

import rv.OrientationStateFlow;

import uw.HttpCallImpl;

import v0.ActiveState;

import z0.MutableState;

/**
 * Several callbacks in one class; callbackType selects which one runs.
 */
public final class PurchaseValidatorCallback implements ResponseCallback, Function1 {
    /**
     * Values 0 to 12 each have their own branch, and every other value, negative ones included,
     * runs the default branch.
     */
    public final int callbackType;
    public final Object target;
    public final Object payload;

    public PurchaseValidatorCallback(final int callbackType, final Object target, final Object payload) {
        this.callbackType = callbackType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke(final Object argument) {
        switch (this.callbackType) {
            // Afterwards both the atomic flag and the validatingState read false; the argument is
            // not consulted.
            case 0: {
                ((AtomicBoolean) this.target).set(false);
                final OrientationStateFlow state = (OrientationStateFlow) ((AppsFlyerComponents) this.payload).validatingState;
                state.updateState(null, Boolean.FALSE);
                return Unit.INSTANCE;
            }
            // Odd branches 1 to 9 return the function's own result for the element. The argument
            // must be a Number, and an index outside the list throws from List.get.
            case 1: {
                final int index = ((Number) argument).intValue();
                return ((l_2) this.target).invoke(((List) this.payload).get(index));
            }
            // Even branches 2 to 10 call the function only for its effect and return a fixed label
            // instead. For example, callbackType 4 with argument 0 invokes the function on the
            // first element and returns favorite_stop.
            case 2: {
                final int index = ((Number) argument).intValue();
                ((l_2) this.target).invoke(((List) this.payload).get(index));
                return "favorite_route";
            }
            case 3: {
                final int index = ((Number) argument).intValue();
                return ((l_2) this.target).invoke(((List) this.payload).get(index));
            }
            case 4: {
                final int index = ((Number) argument).intValue();
                ((l_2) this.target).invoke(((List) this.payload).get(index));
                return "favorite_stop";
            }
            case 5: {
                final int index = ((Number) argument).intValue();
                return ((l_2) this.target).invoke(((List) this.payload).get(index));
            }
            case 6: {
                final int index = ((Number) argument).intValue();
                ((l_2) this.target).invoke(((List) this.payload).get(index));
                return "route_grid";
            }
            case 7: {
                final int index = ((Number) argument).intValue();
                return ((l_2) this.target).invoke(((List) this.payload).get(index));
            }
            case 8: {
                final int index = ((Number) argument).intValue();
                ((l_2) this.target).invoke(((List) this.payload).get(index));
                return "departure";
            }
            case 9: {
                final int index = ((Number) argument).intValue();
                return ((l_2) this.target).invoke(((List) this.payload).get(index));
            }
            case 10: {
                final int index = ((Number) argument).intValue();
                ((l_2) this.target).invoke(((List) this.payload).get(index));
                return "nearby_stop";
            }
            // Because the catch takes every Throwable, Errors included, this branch returns Unit
            // even when cancel fails.
            case 11: {
                try {
                    ((HttpCallImpl) this.target).cancel();
                } catch (Throwable ignored) {
                    // errors while cancelling are ignored
                }
                return Unit.INSTANCE;
            }
            // The state is set to false only when the target is no longer active, and an active
            // target leaves it unchanged. The branch returns false either way.
            case 12: {
                final MutableState state = (MutableState) this.payload;
                if (!((ActiveState) this.target).isActive()) {
                    state.setValue(Boolean.FALSE);
                }
                return Boolean.FALSE;
            }
            // Removes the payload continuation from the work object's list while holding that
            // object's lock, so edits made under the same lock do not interleave. Removing a
            // continuation that is not in the list changes nothing.
            default: {
                final s_2 work = (s_2) this.target;
                final Object lock = work.b;
                final PendingContinuation continuation = (PendingContinuation) this.payload;
                synchronized (lock) {
                    ((ArrayList) work.c).remove(continuation);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The pending continuation in payload is resumed directly with the response object as its
     * result.
     */
    @Override
    public void onResponse(final HttpCall call, final HttpResponse response2) {
        final PurchaseValidatorCallback callback = this;
        final Result.Companion value = ResultCompanion.COMPANION;
        ((PendingContinuation) callback.payload).resumeWith(response2);
    }

    /**
     * A failure on a cancelled call is dropped without resuming the continuation. Otherwise the
     * IOException is passed through a1_2.u and handed to resumeWith.
     */
    @Override
    public void onFailure(final HttpCall call, final IOException e) {
        final HttpCallImpl realCall = (HttpCallImpl) call;
        if (!realCall.canceled) {
            final PendingContinuation continuation = (PendingContinuation) this.payload;
            final Result.Companion value = ResultCompanion.COMPANION;
            continuation.resumeWith(a1_2.u(e));
        }
    }
}
