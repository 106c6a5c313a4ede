/*
 * Forwards a click to a static method on the adapter's class, passing the adapter and the view:
 * mode 0 goes to a, and every other mode goes to b.
 */
package app.events;

import android.view.View;

import com.my.target.d8_2;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final d8_2 adapter;

    public ClickDispatcher(d8_2 adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override public final void onClick(View view) {
        if (mode == 0) d8_2.a(adapter, view); else d8_2.b(adapter, view);
    }
}
