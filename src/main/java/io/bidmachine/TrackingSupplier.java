/*
 * Deferred error message: kinds 0 to 2 call the request error, load-failed and show-failed
 * builders. Any other kind gives a server-dispatch text ending in the error's string form.
 */
package io.bidmachine;

import ad.convert.AdErrorInfo;

import tasks.TaskCallback;

public final class TrackingSupplier implements TaskCallback {

    public final int kind;
    public final AdErrorInfo error;

    public TrackingSupplier(AdErrorInfo error, int kind) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return AdRequest.errorMessage(error);
            case 1:
                return AdResponseAdProcessCallback.onLoadFailedMessage(error);
            case 2:
                return AdResponseAdProcessCallback.onShowFailedMessage(error);
            default:
                return "Dispatching tracking fail to server - " + error;
        }
    }
}
