/*
 * Makes a one-argument call on a stored receiver: kind 0 applies a Payload to an AdElement, and
 * any other kind delivers a String to a MessageReceiver. Errors from either kind go to
 * ImpressionLevelMapper.
 */
package ad.presenter;

import control.MessageReceiver;
import data.Payload;
import element.AdElement;
import logging.ImpressionLevelMapper;
import app.util.Helpers;

public final class CallTask implements control.GuardedTask {
    public final int kind;
    public final Object type;
    public final Object value;

    /**
     * The second constructor argument becomes value, which is the receiver. The third becomes
     * type, which is the argument handed to it.
     */
    public CallTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.value = obj;
        this.type = obj2;
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                ImpressionLevelMapper.reportError(th);
                return;
            default:
                ImpressionLevelMapper.reportError(th);
                return;
        }
    }

    @Override
    public final void onRun() {
        switch (this.kind) {
            case 0:
                ((AdElement) this.value).apply((Payload) this.type);
                return;
            default:
                ((MessageReceiver) this.value).receive((String) this.type);
                return;
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Helpers.runSafely(this);
    }
}
