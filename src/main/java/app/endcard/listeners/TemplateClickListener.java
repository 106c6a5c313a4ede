/*
 * Forwards the clicked view and a fixed target to an h_2 template, calling a() or b() according to
 * the kind given at construction. It mirrors EndCardClickListener with a different handler type.
 */
package app.endcard.listeners;

import android.view.View;

import com.vallania.sdk.flow.components.endcard.d_2;
import com.vallania.sdk.flow.components.endcard.j;
import com.vallania.sdk.flow.components.endcard.template.h_2;

public final class TemplateClickListener implements View.OnClickListener {

    // 0 calls a(), any other value calls b()
    public final int kind;
    public final h_2 template;
    public final j target;

    public TemplateClickListener(h_2 template, d_2 target, int kind) {
        this.kind = kind;
        this.template = template;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                template.a(target, view);
                // Stops case 0 from falling through to b().
                return;
            }
            default: {
                template.b(target, view);
            }
        }

    }
}
