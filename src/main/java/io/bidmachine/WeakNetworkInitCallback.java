/*
 * Relays network initialization results to a NetworkInitTask held only through a weak reference,
 * so a pending callback does not keep the task alive. Results that arrive after the task is
 * collected are dropped. onFail forwards the message. onSuccess logs the result, records the
 * HeaderBiddingNetworkInitialize event as finished for a HeaderBiddingAdapter or clears it
 * otherwise, and then removes the task from NetworkInitTask.pending.
 */
package io.bidmachine;

import java.lang.ref.WeakReference;

import tracking.EventParams;
import tracking.EventRecorder;
import net.jalvovia.Logger2;

public final class WeakNetworkInitCallback implements InternalNetworkInitializationCallback {

    public final WeakReference<NetworkInitTask> ownerRef;

    public WeakNetworkInitCallback(NetworkInitTask waiter) {
        this.ownerRef = new WeakReference<NetworkInitTask>(waiter);
    }

    @Override
    public final void onFail(NetworkAdapter adNetwork, String errorMessage) {
        NetworkInitTask owner = (NetworkInitTask) this.ownerRef.get();
        if (owner != null) {
            owner.fail(errorMessage);
        }
    }

    @Override
    public final void onSuccess(NetworkAdapter adapter) {
        NetworkInitTask owner = (NetworkInitTask) this.ownerRef.get();
        if (owner != null) {
            EventRecorder recorder = owner.eventRecorder;
            String networkName = owner.networkName;
            Logger2.logDebugLazyWithTag(networkName, new ObjectLogMessage(adapter, 4));
            if (adapter instanceof HeaderBiddingAdapter) {
                TrackEventType type = TrackEventType.HeaderBiddingNetworkInitialize;
                EventParams params = new EventParams();
                params.source = networkName;
                recorder.eventFinish(type, null, params, null);
            } else {
                recorder.clearEvent(TrackEventType.HeaderBiddingNetworkInitialize);
            }

            // Only the success path removes the task from pending here; onFail does not touch
            // pending.
            NetworkInitTask.pending.remove(owner);
        }
    }
}
