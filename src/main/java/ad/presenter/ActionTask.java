/*
 * Runs one of twenty-two numbered actions against a single target object. The kind code chosen at
 * construction picks both the cast applied to target and the call made on it, so each code must be
 * paired with an object of the matching type. ResolveCoroutine posts codes 4, 5 and 10, and only
 * after checking the target's interface. Every failure, whatever the kind, is reported through
 * ImpressionLevelMapper.reportError.
 */
package ad.presenter;

import control.Controllable;
import control.Finisher;
import control.Repeatable;
import control.TargetObject;
import control.Trigger;
import element.AdElement;
import logging.ImpressionLevelMapper;
import app.util.Helpers;

public final class ActionTask implements control.GuardedTask {
    /**
     * Object the action is applied to. Its required type depends on kind, and a mismatch shows up
     * as a ClassCastException inside onRun.
     */
    public final Object target;
    /**
     * Action code. Values 0–21 are listed explicitly; any other value, negative ones included,
     * takes the default branch of each switch.
     */
    public final int kind;

    public ActionTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onError(Throwable th) {
        // Every kind, including values outside 0–21, reports the throwable the same way, so kind
        // only matters in onRun.
        switch (this.kind) {
            case 0:
                ImpressionLevelMapper.reportError(th);
                return;
            case 1:
                ImpressionLevelMapper.reportError(th);
                return;
            case 2:
                ImpressionLevelMapper.reportError(th);
                return;
            case 3:
                ImpressionLevelMapper.reportError(th);
                return;
            case 4:
                ImpressionLevelMapper.reportError(th);
                return;
            case 5:
                ImpressionLevelMapper.reportError(th);
                return;
            case 6:
                ImpressionLevelMapper.reportError(th);
                return;
            case 7:
                ImpressionLevelMapper.reportError(th);
                return;
            case 8:
                ImpressionLevelMapper.reportError(th);
                return;
            case 9:
                ImpressionLevelMapper.reportError(th);
                return;
            case 10:
                ImpressionLevelMapper.reportError(th);
                return;
            case 11:
                ImpressionLevelMapper.reportError(th);
                return;
            case 12:
                ImpressionLevelMapper.reportError(th);
                return;
            case 13:
                ImpressionLevelMapper.reportError(th);
                return;
            case 14:
                ImpressionLevelMapper.reportError(th);
                return;
            case 15:
                ImpressionLevelMapper.reportError(th);
                return;
            case 16:
                ImpressionLevelMapper.reportError(th);
                return;
            case 17:
                ImpressionLevelMapper.reportError(th);
                return;
            case 18:
                ImpressionLevelMapper.reportError(th);
                return;
            case 19:
                ImpressionLevelMapper.reportError(th);
                return;
            case 20:
                ImpressionLevelMapper.reportError(th);
                return;
            case 21:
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
            // Codes 0 through 3 all fire the target as a Trigger.
            case 0:
                ((Trigger) this.target).fire();
                return;
            case 1:
                ((Trigger) this.target).fire();
                return;
            case 2:
                ((Trigger) this.target).fire();
                return;
            case 3:
                ((Trigger) this.target).fire();
                return;
            // Code 4 is what ResolveCoroutine posts for onClickResolved once it has confirmed the
            // target is a TargetObject.
            case 4:
                ((TargetObject) this.target).resolveClick();
                return;
            // Code 5 comes from ResolveCoroutine's repeat path after a Repeatable check.
            case 5:
                ((Repeatable) this.target).repeat();
                return;
            // Codes 6 through 9 all finish the target as a Finisher.
            case 6:
                ((Finisher) this.target).finish();
                return;
            case 7:
                ((Finisher) this.target).finish();
                return;
            case 8:
                ((Finisher) this.target).finish();
                return;
            case 9:
                ((Finisher) this.target).finish();
                return;
            // Code 10 reverses FlagTask. FlagTask sets visibility and then locks it; this code
            // clears the lock first and then applies requestedVisibility, so the element ends
            // unlocked and showing that requested state.
            case 10:
                AdElement adElement = (AdElement) this.target;
                adElement.visibilityLocked = false;
                adElement.setVisible(adElement.requestedVisibility);
                return;
            // Codes 11 through 14 all reapply the element's visibility.
            case 11:
                ((AdElement) this.target).reapplyVisibility();
                return;
            case 12:
                ((AdElement) this.target).reapplyVisibility();
                return;
            case 13:
                ((AdElement) this.target).reapplyVisibility();
                return;
            case 14:
                ((AdElement) this.target).reapplyVisibility();
                return;
            // Codes 15 through 18 pause the target. The cast goes through Controllable and then
            // TargetObject, so the object must implement both.
            case 15:
                ((TargetObject) ((Controllable) this.target)).pause();
                return;
            case 16:
                ((TargetObject) ((Controllable) this.target)).pause();
                return;
            case 17:
                ((TargetObject) ((Controllable) this.target)).pause();
                return;
            case 18:
                ((TargetObject) ((Controllable) this.target)).pause();
                return;
            // Codes 19 through 21, and every unlisted code, resume the target under the same
            // double cast.
            case 19:
                ((TargetObject) ((Controllable) this.target)).resume();
                return;
            case 20:
                ((TargetObject) ((Controllable) this.target)).resume();
                return;
            case 21:
                ((TargetObject) ((Controllable) this.target)).resume();
                return;
            default:
                ((TargetObject) ((Controllable) this.target)).resume();
                return;
        }
    }

    @Override
    public final void run() {
        // run does not call onRun directly; it passes this task to Helpers.runSafely.
        int kind = this.kind;
        Helpers.runSafely(this);
    }
}
