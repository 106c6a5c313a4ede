/*
 * Runs one visibility pass over a ViewTreeWatcher's tracked views. It copies the list under the
 * lock, measures each view's visible-area ratio against its threshold, and sorts the views into
 * visible and hidden lists. The first qualifying ratio is reported once through treeRef. It then
 * updates the ImpressionTracker's visibleSince timestamps and schedules the next check, or clears
 * the tracker when its listener is gone.
 */
package app.viewability;

import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.verve.ng.sdk.views.l_2;
import com.verve.ng.sdk.views.p_2;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;

import signal.Logger;

public final class VisibilityChecker implements Runnable {
    public final ViewTreeWatcher watcher;
    /**
     * Once true, no later view or pass reports a ratio, and nothing here sets it back to false.
     */
    public volatile boolean reported;
    public final Rect visibleRect;
    /**
     * Scratch lists filled during one run and emptied at its end.
     */
    public final ArrayList hiddenViews;
    public final ArrayList visibleViews;

    public VisibilityChecker(ViewTreeWatcher watcher) {
        this.watcher = watcher;
        reported = false;
        visibleRect = new Rect();
        hiddenViews = new ArrayList<>();
        visibleViews = new ArrayList<>();
    }

    @Override
    public final void run() {
        ViewTreeWatcher viewTreeWatcher = watcher;
        viewTreeWatcher.pending = false;
        ArrayList list;
        synchronized (viewTreeWatcher.trackedViews) {
            // Working on a copy keeps the lock short, so reset can empty the real list without
            // changing the pass in progress.
            list = new ArrayList<>(watcher.trackedViews);
        }
        int size = list.size();
        int i = 0;
        while (i < size) {
            TrackedView trackedView = (TrackedView) list.get(i);
            i++;
            boolean visible = false;
            Exception error = null;
            if (trackedView != null) {
                View view = trackedView.view;
                if (view != null) {
                    boolean measured = false;
                    double ratio = 0.0;
                    double minRatio = 0.0;
                    try {
                        // Only a view that is shown, attached and has a non-empty local visible
                        // rectangle is measured. For example, a 100 by 50 visible rectangle on a
                        // 100 by 100 view gives a ratio of 0.5. Any other view stays hidden
                        // without an error.
                        if (view.isShown() && view.getParent() != null && view.getLocalVisibleRect(this.visibleRect)) {
                            float visibleArea = this.visibleRect.height() * this.visibleRect.width();
                            float totalArea = view.getHeight() * view.getWidth();
                            // A view with zero area is never divided by and stays hidden.
                            if (totalArea > 0.0F) {
                                ratio = (double) visibleArea / totalArea;
                                minRatio = trackedView.minRatio;
                                measured = true;
                            }
                        }
                    } catch (Exception e) {
                        error = e;
                    }
                    if (measured) {
                        // A ratio equal to the threshold counts, so a minRatio of 0 makes every
                        // measured view visible.
                        visible = ratio >= minRatio;
                        // The first sufficiently visible view is reported once
                        try {
                            if (visible && !reported && watcher.treeRef != null) {
                                l_2 tree = (l_2) watcher.treeRef.get();
                                if (tree != null) {
                                    Double ratioValue = ratio;
                                    p_2.a(tree.a, ratioValue);
                                    reported = true;
                                }
                            }
                        } catch (Exception e) {
                            error = e;
                        }
                    }
                }
            }
            // A failure while measuring leaves the view hidden. A failure while reporting keeps
            // the visibility already decided. Both are only logged.
            if (error != null) {
                Logger.log("VisibilityTracker", "Error calculating visibility: " + error.getMessage(), null);
            }
            if (visible) {
                this.visibleViews.add(trackedView.view);
                continue;
            }
            hiddenViews.add(trackedView.view);
        }
        Reference holderRef = watcher.listenerView;
        // Without a live holder the tracker is left untouched, but the scratch lists are still
        // emptied below.
        if (holderRef != null && holderRef.get() != null) {
            ViewabilityHolder viewabilityHolder = (ViewabilityHolder) watcher.listenerView.get();
            ArrayList shown = this.visibleViews;
            ArrayList hidden = hiddenViews;
            ImpressionTracker impressionTracker = viewabilityHolder.tracker;
            HashMap visibleSince = impressionTracker.visibleSince;
            Reference listenerRef = impressionTracker.listenerRef;
            if (listenerRef != null && listenerRef.get() != null) {
                for (View view : (ArrayList<View>) shown) {
                    // An existing timestamp is kept, so the entry records when visibility began
                    // and not the latest pass. Hidden views lose their entry and start again from
                    // zero.
                    if (visibleSince.containsKey(view)) {
                        continue;
                    }
                    visibleSince.put(view, SystemClock.uptimeMillis());
                }
                for (View view : (ArrayList<View>) hidden) {
                    visibleSince.remove(view);
                }
                if (!visibleSince.isEmpty()) {
                    Handler handler = impressionTracker.handler;
                    // At most one delayed checkTask is pending, because a new one is posted only
                    // when none is queued.
                    if (!handler.hasMessages(0)) {
                        handler.postDelayed(impressionTracker.checkTask, 250L);
                    }
                }
            } else {
                // With the listener gone, the whole tracker is cleared, which also resets and
                // detaches its watcher.
                impressionTracker.clear();
            }
        }
        // Emptied so that the next run starts with empty lists.
        hiddenViews.clear();
        this.visibleViews.clear();
    }
}
