/*
 * Defers Google paid events for a GamRewardedAdapter: each AdValue is wrapped in a type 4
 * CallbackTask and given to the adapter's g, and running that task passes the converted price to
 * the adapter's h.
 */
package ads.gamadapter;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class RewardedPaidListener implements OnPaidEventListener
{
    public final GamRewardedAdapter adapter;

    public RewardedPaidListener(GamRewardedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        CallbackTask task = new CallbackTask(4, this, adValue);
        adapter.g(task);
    }

}
