/*
 * Returns the constant -1 for any ad view it is given.
 */
package ads.disclaimer;

import com.vallania.sdk.base.common.view.a_2;

public abstract class AdViewHelper {
    public static int getInvalidPosition(a_2 adView) {
        return -1;
    }
}
