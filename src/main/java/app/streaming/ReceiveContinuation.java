/*
 * Coroutine resumption frame for WebViewStateLambda.receive. It stores the resumed value and calls
 * receive again with itself so execution can continue.
 */
package app.streaming;

import coroutine.Continuation2;

import kotlin.jvm.internal.IntCompanionObject;

public final class ReceiveContinuation extends Continuation2 {
    public int state;
    public Object result;
    /**
     * Holds the suspend-point state. The top bit set on resume leaves the lower bits intact, so
     * label 1 becomes 0x80000001.
     */
    public int label;
    public final WebViewStateLambda owner;

    public ReceiveContinuation(WebViewStateLambda owner, Continuation2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend call.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.owner.receive(0, this);
    }
}
