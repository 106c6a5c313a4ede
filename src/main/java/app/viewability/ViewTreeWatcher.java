/*
 * Holds the state that a VisibilityChecker pass reads: the tracked views with their thresholds, a
 * weak treeRef used to report a ratio, a weak anchor view whose tree observer carries the pre-draw
 * listener, and a weak ViewabilityHolder to notify. reset empties all of this under the
 * trackedViews lock. indexOf finds a view's position by its match in TrackedView.
 */
package app.viewability;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.appodeal.ads.utils.j;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ViewTreeWatcher {
    public volatile WeakReference treeRef;
    public WeakReference anchorRef = null;
    public WeakReference listenerView = null;
    public final ArrayList trackedViews = new ArrayList<>();
    public final Handler handler = new Handler();
    public boolean pending = false;
    public final VisibilityChecker checker = new VisibilityChecker(this);
    public j preDrawListener = new j(this, 4);

    public final void reset() {
        // This is the same lock VisibilityChecker takes to copy the list, so a pass never copies a
        // half-cleared list.
        synchronized (trackedViews) {
            handler.removeMessages(0);
            if (treeRef != null) {
                treeRef.clear();
            }
            trackedViews.clear();
            pending = false;
            Reference anchor = this.anchorRef;
            if (anchor != null) {
                View view = (View) anchor.get();
                if (view != null && preDrawListener != null) {
                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    // Removing a listener from an observer that is no longer alive throws
                    // IllegalStateException. The listener is dropped only when the anchor view is
                    // still reachable.
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnPreDrawListener(preDrawListener);
                    }
                    preDrawListener = null;
                }
            }
            listenerView = null;
        }
    }

    public final int indexOf(View view) {
        int i = 0;
        while (true) {
            ArrayList views = this.trackedViews;
            if (i >= views.size()) {
                return -1;
            }
            // Matching uses TrackedView.equals, which compares the given view with the stored one.
            // A result of -1 means the view is not tracked.
            if (((TrackedView) views.get(i)).equals(view)) {
                return i;
            }
            i++;
        }
    }
}
