/*
 * Deferred flag message: kind 0 gives the test-mode message and any other kind gives the logging
 * message, both built from the same Boolean.
 */
package io.bidmachine;

import tasks.TaskCallback;

public final class FlagSupplier implements TaskCallback {

    public final int kind;
    public final Boolean flag;

    public FlagSupplier(int kind, Boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return BidMachine.testModeMessage(flag);
            default:
                return BidMachine.loggingMessage(flag);
        }
    }
}
