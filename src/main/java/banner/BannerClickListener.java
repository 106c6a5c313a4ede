/*
 * Routes a click to one of five handler methods on a banner component, picked by an action code
 * fixed at construction, so one component can back several listeners that each carry a different
 * code.
 */
package banner;

import android.view.View;

import com.vallania.sdk.flow.components.banner.g_2;

public final class BannerClickListener implements View.OnClickListener {
    public final g_2 bannerComponent;
    public final int actionType;

    public BannerClickListener(g_2 bannerComponent, int actionType) {
        this.actionType = actionType;
        this.bannerComponent = bannerComponent;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 select b, c, d and e in that order; any other value, including a negative
        // one, falls through to f.
        switch (this.actionType) {
            case 0:
                this.bannerComponent.b(view);
                return;
            case 1:
                this.bannerComponent.c(view);
                return;
            case 2:
                this.bannerComponent.d(view);
                return;
            case 3:
                this.bannerComponent.e(view);
                return;
            default:
                this.bannerComponent.f(view);
                return;
        }
    }
}
