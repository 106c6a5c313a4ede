/*
 * Runnable whose fixed action code picks the host call: 0 runs host.m, and every other value runs
 * host.l.
 */
package app.endcard;

import com.vallania.sdk.flow.components.endcard.h_2;

public final class EndCardRunnable implements Runnable {
    public final int action;
    public final h_2 host;

    public EndCardRunnable(h_2 host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                host.m();
                break;
            default:
                host.l();
                break;
        }
    }
}
