/*
 * Continuation state for Sender.send, bound to the sender that created it; on resume it stores the
 * value, sets the label's top bit and calls send on that sender with itself.
 */
package app.transit;

import continuation.Continuation2;

public final class SendContinuation extends Continuation2 {
    public int label;
    public Object result;

    public SendContinuation(Sender sender, Continuation2 continuation) {
        super(continuation);
        this.owner = sender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.send(null, this);
    }

    public final Sender owner;
}
