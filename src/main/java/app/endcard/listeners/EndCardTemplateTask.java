/*
 * Wraps one call on a b_2 template with a fixed a_2 item so it can run later as a Runnable, with
 * kind picking a() or b().
 */
package app.endcard.listeners;

import com.vallania.sdk.flow.components.endcard.template.a_2;
import com.vallania.sdk.flow.components.endcard.template.b_2;

public final class EndCardTemplateTask implements Runnable {

    // 0 calls a(), any other value calls b()
    public final int kind;
    public final b_2 template;
    public final a_2 item;

    public EndCardTemplateTask(b_2 template, a_2 item, int kind) {
        this.kind = kind;
        this.template = template;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                template.a(item);
                // Returning here stops case 0 from falling into the default branch.
                return;
            default:
                template.b(item);
        }
    }
}
