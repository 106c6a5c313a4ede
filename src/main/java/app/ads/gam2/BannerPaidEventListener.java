/*
 * Forwards each paid event of a GamBannerAdapter's view to that adapter, passing the AdValue to g
 * inside a CallbackTask tagged 17.
 */
package app.ads.gam2;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import ads.gamadapter.CallbackTask;

public final class BannerPaidEventListener implements OnPaidEventListener {

    public final GamBannerAdapter banner;

    public BannerPaidEventListener(GamBannerAdapter banner) {
        this.banner = banner;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        banner.g(new CallbackTask(17, this, adValue));
    }
}
