/*
 * Merges two no-argument callbacks into one, so that a single click handler can run both actions
 * in a fixed order.
 */
package app.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CombinedCallback implements Function0 {

    public final Function0 first;
    public final Function0 second;
    public final int branch;

    public CombinedCallback(
            final Function0 first,
            final Function0 second,
            final int branch) {
        this.branch = branch;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Both cases do the same thing, so branch only selects which case label runs, not the
        // behaviour.
        switch (this.branch) {
            case 0:{
                // The first callback always runs before the second; if first throws, second is
                // never reached.
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            }
            default:{
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            }

        }
    }
}
