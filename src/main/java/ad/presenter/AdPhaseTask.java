/*
 * Carries out one of two operations on an AdManager for a given AdSession: kind 0 hands the
 * session to handlePhase, and any other kind tears it down. run passes the task to
 * Helpers.runSafely, and errors from either kind are reported through ImpressionLevelMapper.
 */
package ad.presenter;

import logging.ImpressionLevelMapper;
import scheduling.Schedulers;
import app.util.Helpers;

public final class AdPhaseTask implements control.GuardedTask {
    public final int kind;
    public final AdManager controller;
    public final AdSession phase;

    public AdPhaseTask(AdManager controller, AdSession phase, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.phase = phase;
    }

    @Override
    public final void onError(Throwable error) {
        switch (kind) {
            case 0:
                ImpressionLevelMapper.reportError(error);
                break;
            default:
                ImpressionLevelMapper.reportError(error);
                break;
        }
    }

    @Override
    public final void onRun() {
        int kind = this.kind;
        final AdSession phase = this.phase;
        final AdManager controller = this.controller;
        switch (kind) {
            case 0:
                controller.handlePhase(phase);
                return;
            // Teardown logs first. It then dispatches AdPlaybackAction with code 1 on the session
            // through Schedulers, and only after that removes the session from the controller.
            default:
                ImpressionLevelMapper.log(controller.logTag, false, "removeAndDestroyAdPhaseController (%s)", phase);
                Schedulers.dispatch(phase, new AdPlaybackAction(controller, 1));
                controller.removePhase(phase);
    }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Helpers.runSafely(this);
    }
}
