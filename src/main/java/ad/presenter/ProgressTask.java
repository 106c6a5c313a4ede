/*
 * Delivers one onProgress call to a ProgressTarget with the stored start time, target and
 * progress, in that order. ProgressCoroutine posts it after its type check, and failures are
 * reported through ImpressionLevelMapper.
 */
package ad.presenter;

import control.ProgressTarget;
import logging.ImpressionLevelMapper;
import app.util.Helpers;

public final class ProgressTask implements control.GuardedTask {
    public final float progress;
    public final long startTime;
    public final long target;
    public final Object value;

    public ProgressTask(Object obj, long j, long j2, float f) {
        this.value = obj;
        this.startTime = j;
        this.target = j2;
        this.progress = f;
    }

    @Override
    public final void onError(Throwable th) {
        ImpressionLevelMapper.reportError(th);
    }

    @Override
    public final void onRun() {
        ((ProgressTarget) this.value).onProgress(this.startTime, this.target, this.progress);
    }

    @Override
    public final void run() {
        Helpers.runSafely(this);
    }
}
