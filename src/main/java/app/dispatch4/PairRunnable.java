/*
 * Delivers the stored pa0 to the gk3 target when run, calling c for index 0 and d for any other
 * index; both objects are fixed at construction.
 */
package app.dispatch4;

import yads.gk3;
import yads.pa0;

public final class PairRunnable implements Runnable {
    public final int index;
    public final gk3 target;
    public final pa0 argument;

    public PairRunnable(gk3 target, pa0 argument, int index) {
        super();
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    public final void run() {
        switch (index) {
            case 0:
                this.target.c(this.argument);
                return;
            default:
                this.target.d(this.argument);
                return;
        }
    }


}
