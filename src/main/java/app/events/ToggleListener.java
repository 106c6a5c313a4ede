/*
 * Relays a checked-state change to the adapter: mode 0 calls c with the new value, and any other
 * mode calls b.
 */
package app.events;

import com.my.target.a3_2;
import com.my.target.r7_2;

public final class ToggleListener implements a3_2.b_2 {
    public final int mode;
    public final r7_2 adapter;

    public ToggleListener(r7_2 adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override public final void a(boolean checked) {
        if (mode == 0) adapter.c(checked); else adapter.b(checked);
    }
}
