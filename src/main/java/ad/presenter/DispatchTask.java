/*
 * Performs one of three notifications on its target. Kind 0 notifies an AdLoadListener held weakly
 * by a ListenerHolder, kind 1 performs an Action, and any other kind refreshes a TargetObject. run
 * goes through Helpers.runSafely, and errors of every kind go to ImpressionLevelMapper.
 */
package ad.presenter;

import app.ads.ListenerHolder;
import control.Action;
import control.TargetObject;
import java.lang.ref.WeakReference;
import loading.AdLoadListener;
import logging.ImpressionLevelMapper;
import app.util.Helpers;

public final class DispatchTask implements control.GuardedTask {
    public final int kind;
    public final Object target;

    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onError(Throwable error) {
        switch (kind) {
            case 0:
                ImpressionLevelMapper.reportError(error);
                break;
            case 1:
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
        switch (kind) {
            case 0:
                ListenerHolder holder = (ListenerHolder) this.target;
                // The listener is reached through a WeakReference. If it has been collected, get
                // returns null and the notification is dropped without an error.
                AdLoadListener listener = (AdLoadListener) ((WeakReference) holder.listenerRef).get();
                if (listener != null) {
                    AdLoadListener.notifyListener(listener);
                    break;
                }
                break;
            case 1:
                Action action = (Action) this.target;
                action.perform();
                break;
            default:
                TargetObject targetObject = (TargetObject) this.target;
                targetObject.refresh();
                break;
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Helpers.runSafely(this);
    }
}
