/*
 * A suspend lambda that tells every connection listener registered on a NetworkStateTracker that
 * the network is available. Both create and invoke build a new instance bound to the same tracker,
 * so each run starts from fresh state. invoke runs the body at once with Unit as input.
 */
package com.appodeal.ads.network.state;

import androidx.room.CoroutineResultUtil;

import com.appodeal.ads.network.NetworkStateObserver;

import coroutines.SuspendLambdaBase;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class NetworkStateNotifyCoroutine extends SuspendLambdaBase implements Function2 {
    public final NetworkStateTracker tracker;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NetworkStateNotifyCoroutine(this.tracker, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        return new NetworkStateNotifyCoroutine(this.tracker, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value is a failure, it is rethrown here and no listener is called.
        CoroutineResultUtil.throwOnFailure(obj);
        // The set is copy-on-write, so listeners added or removed during this loop do not change
        // this pass and cannot break the iteration.
        for (NetworkStateObserver.ConnectionListener connectionListener : (CopyOnWriteArraySet<NetworkStateObserver.ConnectionListener>) this.tracker.listeners) {
            connectionListener.onAvailable();
        }
        return Unit.INSTANCE;
    }

    public NetworkStateNotifyCoroutine(NetworkStateTracker networkStateTracker, Continuation continuation) {
        // Arity 2 matches the two arguments that invoke accepts.
        super(2, continuation);
        this.tracker = networkStateTracker;
    }
}
