/*
 * Hides (kind 0) or shows (any other kind) an AdElement by calling AdSession.applyVisibility. The
 * call receives the element, the target visibility, whether value is non-null, and a PollTask that
 * performs the same change. HideCoroutine posts this task to the main thread after confirming the
 * target is an AdElement.
 */
package ad.presenter;

import element.AdElement;
import logging.ImpressionLevelMapper;
import app.util.Helpers;

public final class VisibilityTask implements control.GuardedTask {
    public final AdSession phase;
    public final Object target;
    public final Integer value;
    public final int kind;

    public VisibilityTask(Object target, AdSession phase, Integer value, int kind) {
        this.kind = kind;
        this.target = target;
        this.phase = phase;
        this.value = value;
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
        AdSession phase = this.phase;
        final AdElement element = (AdElement) this.target;
        // The content of value is never read; only whether it is present matters, so null and any
        // Integer give the two possible hasValue states.
        final boolean hasValue = value != null;
        switch (kind) {
            case 0: {
                PollTask task = new PollTask(element, 0);
                AdSession.applyVisibility(phase, element, false, hasValue, task);
                return;
            }
            default: {
                // PollTask kind 1 makes the element visible, matching the true passed alongside
                // it.
                PollTask task = new PollTask(element, 1);
                AdSession.applyVisibility(phase, element, true, hasValue, task);
            }
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Helpers.runSafely(this);
    }
}
