/*
 * Static helpers that ignore their argument: isReady always returns false, reset does nothing and
 * getView returns null.
 */
package banner;

import android.view.View;

import com.vallania.sdk.flow.components.banner.i_2;

public abstract class BannerUtils {

    public static boolean isReady(i_2 mraidView) {
        return false;
    }

    public static void reset(i_2 mraidView) {
    }

    public static View getView(i_2 mraidView) {
        return null;
    }
}
