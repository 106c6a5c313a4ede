/*
 * Sets an AdElement's visibility to a fixed flag and then locks it. ActionTask code 10 later
 * clears that lock and reapplies requestedVisibility.
 */
package ad.presenter;

import element.AdElement;
import logging.ImpressionLevelMapper;
import app.util.Helpers;

public final class FlagTask implements control.GuardedTask {
    public final Object target;
    public final boolean flag;

    public FlagTask(Object obj, boolean z) {
        this.target = obj;
        this.flag = z;
    }

    @Override
    public final void onError(Throwable th) {
        ImpressionLevelMapper.reportError(th);
    }

    @Override
    public final void onRun() {
        AdElement adElement = (AdElement) this.target;
        // The lock is set only after setVisible, so setVisible itself runs with the lock state the
        // element already had.
        adElement.setVisible(this.flag);
        adElement.visibilityLocked = true;
    }

    @Override
    public final void run() {
        Helpers.runSafely(this);
    }
}
