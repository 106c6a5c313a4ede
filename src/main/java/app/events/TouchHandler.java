/*
 * Touch listener with two paths. Mode 0 asks the container, cast to pb_2, to handle the touch with
 * the two extra objects and returns its answer. Any other mode launches a coroutine on holder.t
 * and returns false at once.
 */
package app.events;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.room.x0_2;

import com.moloco.sdk.internal.publisher.m0_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.k0_2;
import com.my.target.d1_2;
import com.my.target.pb_2;

import coroutines.Launcher;
import flows.MutableFlow;

public final class TouchHandler implements View.OnTouchListener {
    public final int mode;
    public final ViewGroup container;
    public final Object first;
    public final Object second;

    public TouchHandler(ViewGroup container, Object first, Object second, int mode) {
        this.mode = mode;
        this.container = container;
        this.first = first;
        this.second = second;
    }

    @Override public final boolean onTouch(View view, MotionEvent event) {
        if (mode == 0) {
            // Second must be a TouchCallback, and the boolean returned by the container decides
            // whether the touch is consumed.
            return ((pb_2) container).a((d1_2) first, (TouchCallback) second, view, event);
        }
        m0_2 holder = (m0_2) container;
        k0_2 kieler = (k0_2) first;
        MutableFlow response = (MutableFlow) second;
        // Handles the touch asynchronously and lets it pass through to the view.
        Launcher.launch(holder.t, null, null, new x0_2(event, kieler, holder, response, null, 7), 3);
        return false;
    }
}
