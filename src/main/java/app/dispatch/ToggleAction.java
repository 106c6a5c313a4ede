/*
 * Turns a no-argument call into a call on a one-argument callback. The (Function1, boolean)
 * constructor passes on the negated flag, and the (boolean, Function1) constructor sends a
 * SetActiveEvent only when the flag is true.
 */
package app.dispatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds two lambda bodies; {@code variant} selects which one {@link #invoke()} runs.
 */
public final class ToggleAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final boolean flag;

    public ToggleAction(Function1 callback, boolean flag) {
        this.variant = 1;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // With flag false, variant 0 makes no call at all.
                if (flag) {
                    SetActiveEvent event = new SetActiveEvent(true, false);
                    callback.invoke(event);
                }
                return Unit.INSTANCE;
            default:
                // A true flag sends FALSE. The captured flag never changes, so repeated calls send
                // the same value until a new instance is built.
                callback.invoke(Boolean.valueOf(!flag));
                return Unit.INSTANCE;
        }
    }

    public ToggleAction(boolean flag, Function1 callback) {
        this.variant = 0;
        this.flag = flag;
        this.callback = callback;
    }
}
