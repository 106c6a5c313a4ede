/*
 * Callback for a Worker that acts only when its argument is a non-null Throwable, either
 * cancelling the worker's scope or offering FAILED to its status, and always returns Unit; a null
 * argument does nothing.
 */
package lt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mt.InitApiHolder;
import ov.AdViewListener;

public final class ErrorHandler implements Function1 {
    public final int mode;
    public final Worker owner;

    public ErrorHandler(Worker owner) {
        this.mode = 0;
        this.owner = owner;
    }

    /**
     * This overload selects mode 1 and keeps only the worker, while the one-argument constructor
     * selects mode 0.
     */
    public ErrorHandler(Worker owner1, InitApiHolder initApiHolder) {
        this.mode = 1;
        this.owner = owner1;
    }

    // Mode 0 cancels the owner's scope on failure, mode 1 reports a failed status.
    @Override
    public final Object invoke(Object obj) {
        Throwable remapped = (Throwable) obj;
        switch (mode) {
            case 0:
                if (remapped != null) {
                    AdViewListener.cancel(owner.scope, null);
                }
                break;
            default:
                if (remapped != null) {
                    this.owner.status.offer(vt.Status.FAILED);
                }
                break;
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
