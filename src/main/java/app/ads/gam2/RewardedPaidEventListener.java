/*
 * Forwards each paid event received for a GamRewardedAdapter to that adapter, passing the AdValue
 * to g inside a CallbackTask tagged 23.
 */
package app.ads.gam2;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import ads.gamadapter.CallbackTask;

public final class RewardedPaidEventListener implements OnPaidEventListener {

    public final GamRewardedAdapter rewarded;

    public RewardedPaidEventListener(GamRewardedAdapter rewarded) {
        this.rewarded = rewarded;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        rewarded.g(new CallbackTask(23, this, adValue));
    }
}
