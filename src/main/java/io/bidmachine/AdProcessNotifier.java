/*
 * Adapter callback that relays load success, close and finish to the AdProcessCallback given to
 * its constructor. Each method casts the callback kept by the base class back to AdProcessCallback
 * and calls the matching process method.
 */
package io.bidmachine;

import app.coroutines.AdapterCallback;
import listeners.ProcessListener;

public final class AdProcessNotifier extends AdapterCallback implements ProcessListener {

    public AdProcessNotifier(AdProcessCallback callback) {
        super(callback);
    }

    public final void notifyLoadSuccess() {
        ((AdProcessCallback) callback).processLoadSuccess();
    }

    public final void notifyClosed() {
        ((AdProcessCallback) callback).processClosed();
    }

    public final void notifyFinished() {
        ((AdProcessCallback) callback).processFinished();
    }
}
