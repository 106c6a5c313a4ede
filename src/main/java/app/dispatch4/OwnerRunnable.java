/*
 * Runs one of three static wl2 methods on the stored target: index 0 calls b, 1 calls c, and every
 * other value calls a.
 */
package app.dispatch4;

import yads.wl2;

public final class OwnerRunnable implements Runnable {
    public final int index;
    public final wl2 target;

    public OwnerRunnable(wl2 target, int index) {
        super();
        this.index = index;
        this.target = target;
    }

    public final void run() {
        switch (index) {
            case 0:
                wl2.b(this.target);
                return;
            case 1:
                wl2.c(this.target);
                return;
            default:
                wl2.a(this.target);
                return;
        }
    }

}
