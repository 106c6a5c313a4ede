/*
 * Lets a watcher's weak listener reference lead VisibilityChecker back to its ImpressionTracker.
 */
package app.viewability;

public final class ViewabilityHolder {
    public final ImpressionTracker tracker;

    public ViewabilityHolder(ImpressionTracker tracker) {
        this.tracker = tracker;
    }
}
