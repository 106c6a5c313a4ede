/*
 * An Action that forwards its string argument to the listener of the MraidView that owns the
 * wrapped callback. Case 0 sends it through onUseCustomClose, and any other case through
 * onOpenRequested.
 */
package app.mraid2;

import app.callback.Action;
import app.coroutines.AdapterCallback;

public final class MraidStringCallback implements Action {

    public final int switchCase;
    public final AdapterCallback callback;

    public MraidStringCallback(AdapterCallback callback, int i) {
        this.switchCase = i;
        this.callback = callback;
    }

    @Override
    public final void execute(Object arg) {
        int i = this.switchCase;
        // A non-string argument throws ClassCastException here. A null argument passes through as
        // null.
        String str = (String) arg;
        switch (i) {
            case 0:
                // The callback's owner must be an MraidView, or this cast throws.
                MraidView mraidView = (MraidView) this.callback.owner;
                mraidView.listener.onUseCustomClose(mraidView, str);
                return;
            default:
                MraidView mraidView2 = (MraidView) this.callback.owner;
                mraidView2.listener.onOpenRequested(mraidView2, str);
                return;
        }
    }
}
