/*
 * Runnable that bundles a TimerWithPause with a time value and a count, and on run passes them to
 * the static b method of VideoAdControllerVast$3 or VideoAdControllerVast$4.
 */
package net.pubnative.lite.sdk.vpaid;

import net.pubnative.lite.sdk.vpaid.helpers.TimerWithPause;

public final class j implements Runnable {
    // Selects which controller callback runs
    public final int b;
    public final TimerWithPause e;
    public final long c;
    public final int d;

    public j(TimerWithPause timerWithPause, long time, int count, int variant) {
        this.b = variant;
        this.e = timerWithPause;
        this.c = time;
        this.d = count;
    }

    @Override
    public final void run() {
        // Variant 0 goes to VideoAdControllerVast$3 and any other value to
        // VideoAdControllerVast$4; the stored timer must be an instance of the chosen class, or
        // the cast throws ClassCastException.
        switch (b) {
            case 0:
                VideoAdControllerVast$3.b((VideoAdControllerVast$3) e, c, d);
                return;
            default:
                VideoAdControllerVast$4.b((VideoAdControllerVast$4) e, c, d);
                return;
        }
    }
}
