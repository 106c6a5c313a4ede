/*
 * Delivers the stored qk0 state to the pk0 listener when run, with the index choosing the method:
 * 0 calls d, 1 calls c, 2 calls a, and any other value calls b.
 */
package app.dispatch4;

import yads.pk0;
import yads.qk0;

public final class StateRunnable implements Runnable {
    public final int index;
    public final pk0 listener;
    public final qk0 state;

    public StateRunnable(pk0 listener, qk0 state, int index) {
        super();
        this.index = index;
        this.listener = listener;
        this.state = state;
    }

    public final void run() {
        switch (index) {
            case 0:
                this.listener.d(this.state);
                return;
            case 1:
                this.listener.c(this.state);
                return;
            case 2:
                this.listener.a(this.state);
                return;
            default:
                this.listener.b(this.state);
        }
    }


}
