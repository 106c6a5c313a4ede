/*
 * Sends a click to one adapter method picked by mode: 0 calls b, 1 calls c, and any other value,
 * including negative ones, falls through to a.
 */
package app.events;

import android.view.View;

import com.my.target.d9_2;

public final class ClickRouter implements View.OnClickListener {
    public final int mode;
    public final d9_2 adapter;

    public ClickRouter(d9_2 adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override public final void onClick(View view) {
        switch (mode) {
            case 0: adapter.b(view); break;
            case 1: adapter.c(view); break;
            default: adapter.a(view); break;
        }
    }
}
