/*
 * Forwards a view click to one of two methods of an e_2 handler, always passing the stored target
 * and the clicked view; kind, fixed at construction, decides which method runs.
 */
package app.endcard.listeners;

import android.view.View;

import com.vallania.sdk.flow.components.endcard.d_2;
import com.vallania.sdk.flow.components.endcard.j;
import com.vallania.sdk.flow.components.endcard.template.e_2;

public final class EndCardClickListener implements View.OnClickListener {

    // 0 calls a(), any other value calls b()
    public final int kind;
    public final e_2 handler;
    public final j target;

    public EndCardClickListener(e_2 handler, d_2 target, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                handler.a(target, view);
                // Without this return, case 0 would fall through and also call b().
                return;
            }
            default: {
                handler.b(target, view);
            }
        }
    }
}
