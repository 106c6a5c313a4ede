/*
 * Deferred message supplier: get() builds a message from the stored request and callback. Kind 0
 * picks the plain request message, and any other kind picks the debug message.
 */
package io.bidmachine;

import tasks.TaskCallback;

public final class AdRequestSupplier implements TaskCallback {

    public final int kind;
    public final AdRequest request;
    public final TaskCallback supplier;

    public AdRequestSupplier(AdRequest adRequest, TaskCallback taskCallback, int i) {
        this.kind = i;
        this.request = adRequest;
        this.supplier = taskCallback;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AdRequest.requestMessage(this.request, this.supplier);
            default:
                return AdRequest.requestDebugMessage(this.request, this.supplier);
        }
    }
}
