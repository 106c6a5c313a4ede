/*
 * Runnable that calls onAdSkipped on its handler when type is 0 and onAdStopped for any other type
 * value.
 */
package selnoto.bridge;

import net.pubnative.lite.sdk.vpaid.protocol.BridgeEventHandler;

public final class BridgeEventRunnable implements Runnable {
    public final int type;
    public final BridgeEventHandler handler;

    /**
     * Argument order is handler first, then type.
     */
    public BridgeEventRunnable(BridgeEventHandler handler, int type) {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (type == 0) {
            handler.onAdSkipped();
        } else {
            handler.onAdStopped();
        }
    }
}
