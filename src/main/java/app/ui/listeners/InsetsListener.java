/*
 * Forwards each insets callback, with its view and this listener's mode, to
 * FloatMath.applyWindowInsets on the stored container, then returns the same insets object it
 * received.
 */
package app.ui.listeners;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int mode;
    public final FloatMath container;

    public InsetsListener(FloatMath layoutContainer, int i) {
        this.mode = i;
        this.container = layoutContainer;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        FloatMath.applyWindowInsets(this.container, this.mode, v, insets);
        return insets;
    }
}
