/*
 * Forwards a click to one of two methods on a banner host, picked by the action code fixed at
 * construction.
 */
package banner;

import android.view.View;

import com.vallania.sdk.flow.components.banner.h_2;

public final class BannerViewClickListener implements View.OnClickListener {
    public final h_2 bannerHost;
    public final int actionType;

    public BannerViewClickListener(h_2 bannerHost, int actionType) {
        this.actionType = actionType;
        this.bannerHost = bannerHost;
    }

    @Override
    public final void onClick(View view) {
        // Only code 0 reaches a; every other value, such as 1 or a negative number, goes to b.
        switch (this.actionType) {
            case 0:
                this.bannerHost.a(view);
                return;
            default:
                this.bannerHost.b(view);
                return;
        }
    }
}
