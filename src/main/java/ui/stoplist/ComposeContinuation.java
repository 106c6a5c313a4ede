/*
 * Continuation frame for HomeActivityCompose.runSuspended. It stores the value it is resumed with
 * in result and its state-machine step in label, then calls runSuspended again with the same
 * activity and itself.
 */
package ui.stoplist;

import com.lannedor.transport.ui.HomeActivityCompose;

import coroutines.ContinuationFrame;

public final class ComposeContinuation extends ContinuationFrame {
    public Object result;
    public int label;
    public final HomeActivityCompose activity;

    public ComposeContinuation(HomeActivityCompose homeActivityCompose, ContinuationFrame continuationFrame) {
        super(continuationFrame);
        this.activity = homeActivityCompose;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags the continuation as resumed before re-entering the suspending call
        this.label |= Integer.MIN_VALUE;
        return HomeActivityCompose.runSuspended(this.activity, this);
    }
}
