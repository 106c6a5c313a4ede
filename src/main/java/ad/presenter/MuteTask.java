/*
 * Applies mute (kind 0) or unmute (any other kind) to a Mutable target, passing the stored Integer
 * through unchanged, possibly null. MuteCoroutine creates it after confirming the target is
 * Mutable, and errors of either kind are reported through ImpressionLevelMapper.
 */
package ad.presenter;

import control.Mutable;
import logging.ImpressionLevelMapper;
import app.util.Helpers;

public final class MuteTask implements control.GuardedTask {
    public final int kind;
    public final Object target;
    public final Integer value;

    public MuteTask(Object obj, Integer num, int i) {
        this.kind = i;
        this.target = obj;
        this.value = num;
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                ImpressionLevelMapper.reportError(th);
                return;
            default:
                ImpressionLevelMapper.reportError(th);
                return;
        }
    }

    @Override
    public final void onRun() {
        switch (this.kind) {
            case 0:
                ((Mutable) this.target).mute(this.value);
                return;
            default:
                ((Mutable) this.target).unmute(this.value);
                return;
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Helpers.runSafely(this);
    }
}
