/*
 * Three static helpers for an end-card container. showAdResponse and bindEndCard have empty
 * bodies, and getEndCardView returns null for any container, so callers get no view back.
 */
package app.endcard;

import com.vallania.sdk.base.common.view.a_2;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.components.endcard.h_2;
import com.vallania.sdk.flow.components.endcard.k_2;

public abstract class EndCardViewHelper {

    public static void showAdResponse(k_2 container, AdResponse response) {
        // no-op
    }

    public static a_2 getEndCardView(k_2 container) {
        return null;
    }

    public static void bindEndCard(k_2 container, a_2 endCardView, h_2 controller) {
        // no-op
    }
}
