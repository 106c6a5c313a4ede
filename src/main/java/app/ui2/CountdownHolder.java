/*
 * Holds a single LogSink, built once in the static block from l_2 with argument 9.
 */
package app.ui2;

import app.runtime.LogSink;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.l_2;

public abstract class CountdownHolder {
    public static final LogSink countdownState;

    static {
        l_2 factory = new l_2(9);
        countdownState = new LogSink(factory);
    }
}
