/*
 * Runs one of three static ul2 methods on the stored target in reversed order, so index 0 calls c
 * and index 1 calls b.
 */
package app.dispatch4;

import yads.ul2;

public final class ArgRunnable implements Runnable {
    public final int index;
    public final ul2 target;

    public ArgRunnable(ul2 target, int index) {
        super();
        this.index = index;
        this.target = target;
    }

    public final void run() {
        switch (index) {
            case 0:
                ul2.c(this.target);
                return;
            case 1:
                ul2.b(this.target);
                return;
            // Every other index calls a.
            default:
                ul2.a(this.target);
                return;
        }
    }

}
