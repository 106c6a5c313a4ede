/*
 * Hides an AdElement (kind 0), shows it (kind 1), or, for any other kind, runs one tick of a
 * CircularProgressView countdown. The countdown tick reposts the same task every 16 ms until the
 * ProgressTimer's elapsed time reaches its duration. It then calls the view's CompletionListener
 * at most once.
 */
package ad.presenter;

import android.os.SystemClock;
import element.AdElement;
import logging.ImpressionLevelMapper;
import progress.CircularProgressView;
import progress.CompletionListener;
import progress.ProgressTimer;
import threading.MainThread;
import app.util.Helpers;

public final class PollTask implements control.GuardedTask {
    public final int kind;
    public final Object target;

    public PollTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                ImpressionLevelMapper.reportError(th);
                return;
            case 1:
                ImpressionLevelMapper.reportError(th);
                return;
            default:
                ImpressionLevelMapper.reportError(th);
                return;
        }
    }

    @Override
    public final void onRun() {
        boolean visible;
        switch (this.kind) {
            case 0:
                ((AdElement) this.target).setVisible(false);
                return;
            case 1:
                ((AdElement) this.target).setVisible(true);
                return;
            default:
                // Advances the countdown, redraws it and repeats every 16 ms until the time is used up
                CircularProgressView circularProgressView = (CircularProgressView) this.target;
                ProgressTimer timer = circularProgressView.animState;
                visible = true;
                // If the view only works while visible and is not shown, lastTick moves to now, so
                // time spent hidden is never counted once the view reappears.
                if (circularProgressView.onlyVisibleWork && !circularProgressView.isShown()) {
                    visible = false;
                }
                if (!visible) {
                    timer.lastTick = SystemClock.elapsedRealtime();
                } else if (timer.running) {
                    long now = SystemClock.elapsedRealtime();
                    long delta = now - timer.lastTick;
                    long duration = timer.duration;
                    timer.elapsed = Math.min(duration, timer.elapsed + delta);
                    timer.lastTick = now;
                }
                long total = timer.duration;
                long elapsed = timer.elapsed;
                if (visible) {
                    // Continuing the example, percent is 1216 * 100 / 5000 = 24.32 and secondsLeft
                    // is ceil(3784 / 1000.0) = 4. It reaches 0 only when elapsed equals duration.
                    float percent = (elapsed * 100.0f) / total;
                    int secondsLeft = (int) Math.ceil((total - elapsed) / 1000.0d);
                    if (percent >= 0.0f || percent <= 100.0f) {
                        circularProgressView.maxValue = percent;
                    }
                    circularProgressView.value = secondsLeft;
                    circularProgressView.postInvalidate();
                }
                // Rescheduling depends only on elapsed, so a paused or hidden countdown keeps
                // polling every 16 ms. A zero duration completes on the first tick.
                if (timer.elapsed < timer.duration) {
                    MainThread.postDelayed(this, 16L);
                    return;
                } else {
                    // compareAndSet lets only the first completing tick call the listener, and a
                    // null listener is skipped.
                    if (circularProgressView.cancelled.compareAndSet(false, true)) {
                        CompletionListener listener = circularProgressView.listener;
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Helpers.runSafely(this);
    }
}
