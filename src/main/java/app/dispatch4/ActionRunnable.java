/*
 * Wraps one of two static ts_2 calls as a Runnable, fixing the owner and argument at construction
 * so the call happens only when run executes.
 */
package app.dispatch4;

import yads.g9;
import yads.ts_2;

public final class ActionRunnable implements Runnable {
    public final int index;
    public final ts_2 owner;
    public final g9 argument;

    public ActionRunnable(ts_2 owner, g9 argument, int index) {
        super();
        this.index = index;
        this.owner = owner;
        this.argument = argument;
    }

    public final void run() {
        switch (index) {
            case 0:
                ts_2.a(this.owner, this.argument);
                return;
            // Any index other than 0, negative ones included, ends here.
            default:
                ts_2.b(this.owner, this.argument);
                return;
        }
    }


}
