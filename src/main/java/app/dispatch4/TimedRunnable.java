/*
 * Defers a call on gk3 that carries a count and a duration, picking the method by which
 * constructor was used.
 */
package app.dispatch4;

import yads.gk3;

public final class TimedRunnable implements Runnable {
    // 0 calls b(int, long), 1 calls a(long, int); set by the chosen constructor.
    public final int index;
    public final gk3 target;
    public final int count;
    public final long duration;

    /**
     * Both constructors take an int and a long in swapped order, so a call with two int literals
     * is ambiguous and does not compile; new TimedRunnable(t, 3, 500L) picks this one and later
     * runs t.b(3, 500), while (t, 500L, 3) runs t.a(500, 3).
     */
    public TimedRunnable(gk3 target, int count, long duration) {
        super();
        this.index = 0;
        this.target = target;
        this.count = count;
        this.duration = duration;
    }
    public TimedRunnable(gk3 target, long duration, int count) {
        super();
        this.index = 1;
        this.target = target;
        this.duration = duration;
        this.count = count;
    }

    public final void run() {
        switch (index) {
            case 0: {
                int count = this.count;
                long duration = this.duration;
                this.target.b(count, duration);
                return;
            }
            default: {
                long duration = this.duration;
                int count = this.count;
                this.target.a(duration, count);
                return;
            }
        }
    }


}
