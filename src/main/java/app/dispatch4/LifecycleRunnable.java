/*
 * Calls one of three instance methods on the stored fl2 when run: index 0 calls g, 1 calls e, and
 * any other value calls f.
 */
package app.dispatch4;

import yads.fl2;

public final class LifecycleRunnable implements Runnable {
    public final int index;
    public final fl2 target;

    public LifecycleRunnable(fl2 target, int index) {
        super();
        this.index = index;
        this.target = target;
    }

    public final void run() {
        switch (index) {
            case 0:
                this.target.g();
                return;
            case 1:
                this.target.e();
                return;
            default:
                this.target.f();
                return;
        }
    }

}
