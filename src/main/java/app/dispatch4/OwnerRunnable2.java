/*
 * Runs one of three static x02 methods on the stored target: index 0 calls b, 1 calls a, and every
 * other value calls c.
 */
package app.dispatch4;

import yads.x02;

public final class OwnerRunnable2 implements Runnable {
    public final int index;
    public final x02 target;

    public OwnerRunnable2(x02 target, int index) {
        super();
        this.index = index;
        this.target = target;
    }

    public final void run() {
        switch (index) {
            case 0:
                x02.b(this.target);
                return;
            case 1:
                x02.a(this.target);
                return;
            default:
                x02.c(this.target);
                return;
        }
    }


}
