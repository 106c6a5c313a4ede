/*
 * Insets listener that passes the stored side value, the view and the insets to
 * ViewUtils2.applyInsets, then returns the same insets object.
 */
package app.callback;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int side;

    public WindowInsetsListener(int sideType) {
        this.side = sideType;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        ViewUtils2.applyInsets(this.side, view, insets);
        return insets;
    }
}
