/*
 * AdapterCallback subclass whose constructor always passes 7 to its parent.
 */
package m1;

import app.coroutines.AdapterCallback;

public final class CallbackAdapter extends AdapterCallback {
    public CallbackAdapter(Object obj) {
        super(7);
    }
}
