/*
 * Schedules a DelayedRun for a target on the main thread after a given number of milliseconds. It
 * adds the run to the target's timers list before posting it.
 */
package ad.presenter;

import control.Controllable;
import control.DelayedRun;
import control.TargetObject;
import logging.ImpressionLevelMapper;
import threading.MainThread;
import app.util.Helpers;

public final class DelayTask implements control.GuardedTask {
    public final long delay;
    public final Object target;

    public DelayTask(Object obj, long j) {
        this.target = obj;
        this.delay = j;
    }

    @Override
    public final void onError(Throwable th) {
        ImpressionLevelMapper.reportError(th);
    }

    @Override
    public final void onRun() {
        TargetObject targetObject = (TargetObject) ((Controllable) this.target);
        DelayedRun delayedRun = new DelayedRun(targetObject);
        targetObject.timers.add(delayedRun);
        long delayMs = this.delay;
        delayedRun.delay = delayMs;
        // The deadline uses wall-clock time: a delay of 500 at time T gives a deadline of T + 500.
        delayedRun.deadline = System.currentTimeMillis() + delayMs;
        long scheduledDelay = delayedRun.delay;
        // A delay of zero or less posts the run immediately instead of delaying it. The deadline
        // still records now plus that delay.
        if (scheduledDelay > 0) {
            MainThread.postDelayed(delayedRun, scheduledDelay);
        } else {
            MainThread.post(delayedRun);
        }
    }

    @Override
    public final void run() {
        Helpers.runSafely(this);
    }
}
