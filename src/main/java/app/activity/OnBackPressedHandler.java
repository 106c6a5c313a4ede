/*
 * Back-press callback that starts enabled and, on each back press, invokes the supplied function
 * with this handler as the argument.
 */
package app.activity;

import androidx.activity.OnBackPressedCallback;
import kotlin.jvm.functions.Function1;

public final class OnBackPressedHandler extends OnBackPressedCallback {

    public OnBackPressedHandler(Function1 callback) {
        super(true);
        this.callback = callback;
    }

    public final Function1 callback;

    @Override
    public final void handleOnBackPressed() {
        callback.invoke(this);
    }

}
