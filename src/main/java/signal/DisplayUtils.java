/*
 * Converts density-independent units to pixels from the device's screen density.
 */
package signal;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class DisplayUtils {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
        new AtomicInteger(1);
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline using float division, so 10 dp on a 480 dpi
     * screen gives 10 * 3 = 30 px.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi
                / 160.0f);
    }
}
