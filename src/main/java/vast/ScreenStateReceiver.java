/*
 * Handles screen broadcasts by recording whether the screen is on in one of two static registries,
 * then notifying that registry's listeners. The registry is chosen by the mode given at
 * construction. Mode 0 updates ScreenStateRegistry and refreshes each entry's owner; any other
 * mode updates ScreenStateTracker and calls onScreenStateChanged on each entry's player. The flag
 * is written under the registry class lock. The loop holds the listener map's monitor, so code
 * that registers under that same lock cannot change the map mid-iteration.
 */
package vast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collection;

import player.ScreenAwareView;
import screen.ScreenAware;
import video.ScreenStateTracker;

public final class ScreenStateReceiver extends BroadcastReceiver {
    public final int mode;
    public ScreenStateReceiver(int i) {
        super();
        this.mode = i;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                this.updateScreenState(context, intent);
                return;
            default:
                synchronized (ScreenStateTracker.class) {
                    // Any action other than SCREEN_ON, including SCREEN_OFF or a null action, sets
                    // the flag to false.
                    ScreenStateTracker.screenOn = "android.intent.action.SCREEN_ON".equals(intent.getAction());
                }
                synchronized (ScreenStateTracker.listeners) {
                    Collection<ScreenAwareView> screenAwares = ScreenStateTracker.listeners.values();
                    for (ScreenAwareView screenAware : screenAwares) {
                        screenAware.player.onScreenStateChanged();
                    }
                }
                return;
        }
    }

    private void updateScreenState(Context context, Intent intent) {
        synchronized (ScreenStateRegistry.class) {
            ScreenStateRegistry.screenOn = "android.intent.action.SCREEN_ON".equals(intent.getAction());
        }

        synchronized (ScreenStateRegistry.listeners) {
            Collection<ScreenAware> screenAwares = ScreenStateRegistry.listeners.values();
            for (ScreenAware screenAware : screenAwares) {
                screenAware.owner.refresh();
            }
        }

    }
}
