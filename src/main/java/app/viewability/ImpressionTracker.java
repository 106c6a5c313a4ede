/*
 * Keeps the views watched for impressions, the uptime at which each became visible, and a
 * main-looper handler for delayed checks. VisibilityChecker fills visibleSince and posts checkTask
 * 250 ms ahead while entries remain. clear unregisters each tracked view from ViewRegistry, drops
 * pending checks, empties both collections, and resets and detaches the ViewTreeWatcher.
 */
package app.viewability;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import path.ViewRegistry;

public final class ImpressionTracker {
    public WeakReference listenerRef = null;
    public final ArrayList trackedViews = new ArrayList<>();
    /** Uptime in milliseconds at which each view became visible. */
    public final HashMap visibleSince = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final androidx.recyclerview.widget.f_2 checkTask = new androidx.recyclerview.widget.f_2(this);
    public ViewTreeWatcher watcher = null;
    public double visibleRatio = 0.0;
    public final int minimumDuration;
    public final ViewabilityHolder holder;

    public ImpressionTracker() {
        minimumDuration = 0;
        holder = new ViewabilityHolder(this);
    }

    public final void clear() {
        ArrayList views = this.trackedViews;
        for (View view : (ArrayList<View>) views) {
            ViewRegistry.getInstance().unregister(view);
        }
        // Posted runnables carry message code 0, so this drops any checkTask that
        // VisibilityChecker scheduled.
        handler.removeMessages(0);
        views.clear();
        visibleSince.clear();
        ViewTreeWatcher viewTreeWatcher = watcher;
        if (viewTreeWatcher != null) {
            viewTreeWatcher.reset();
            watcher = null;
        }
    }

    /**
     * A View is equal when it is in trackedViews. An ImpressionListener is handed to
     * listenerRef.equals, so listenerRef must be set by then.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof View) {
            return this.trackedViews.contains(obj);
        }
        if (obj instanceof ImpressionListener) {
            return this.listenerRef.equals(obj);
        }
        return super.equals(obj);
    }
}
