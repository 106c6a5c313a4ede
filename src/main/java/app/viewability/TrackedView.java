/*
 * Pairs a view with the minimum visible-area ratio it must reach to count as visible, and compares
 * equal to that view.
 */
package app.viewability;

import android.view.View;

public final class TrackedView {
    public View view;
    public double minRatio;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof View) {
            return obj.equals(this.view);
        }
        return super.equals(obj);
    }
}
