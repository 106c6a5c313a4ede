/*
 * Runs one of four static jm methods on a stored target, picked by index when run is called rather
 * than at construction.
 */
package app.dispatch4;

import yads.jm;

public final class ActionRunnable2 implements Runnable {
    public final int index;
    public final jm target;

    public ActionRunnable2(jm target, int index) {
        super();
        this.index = index;
        this.target = target;
    }

    public final void run() {
        switch (index) {
            case 0:
                jm.a(this.target);
                return;
            case 1:
                jm.b(this.target);
                return;
            case 2:
                jm.c(this.target);
                return;
            // Indexes 3 and up, and negative ones, all call d.
            default:
                jm.d(this.target);
        }
    }

}
