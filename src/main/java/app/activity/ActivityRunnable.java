/*
 * Runnable that performs one of two actions on a ComponentActivity, chosen by kind: 0 invalidates
 * the activity's menu, and any other value passes the activity to ComponentActivity.f.
 */
package app.activity;

import androidx.activity.ComponentActivity;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final ComponentActivity activity;

    public ActivityRunnable(ComponentActivity componentActivity, int i) {
        this.kind = i;
        this.activity = componentActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = ComponentActivity.f;
                this.activity.invalidateMenu();
                return;
            default:
                ComponentActivity.f(this.activity);
                return;
        }
    }
}
