/*
 * Routes a view click to one of five adapter methods picked by the fixed mode: 0 calls e, 1 calls
 * b, 2 calls c, 3 calls a, and any other value calls d.
 */
package app.events;

import android.view.View;

import com.my.target.r7_2;

public final class ButtonClickRouter implements View.OnClickListener {
    public final int mode;
    public final r7_2 adapter;

    public ButtonClickRouter(r7_2 adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override public final void onClick(View view) {
        switch (mode) {
            case 0: adapter.e(view); break;
            case 1: adapter.b(view); break;
            case 2: adapter.c(view); break;
            case 3: adapter.a(view); break;
            default: adapter.d(view); break;
        }
    }
}
