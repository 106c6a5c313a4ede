/*
 * Runs an InMobi interstitial load on whichever thread executes it, choosing the interstitial or
 * rewarded-video adapter by the stored ad type.
 */
package ads.inmobi;

import com.inmobi.ads.InMobiInterstitial;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdapter;

public final class InMobiAdLoadRunnable implements Runnable
{
    public final int adType;
    public final InMobiInterstitial interstitial;

    public InMobiAdLoadRunnable(InMobiInterstitial interstitial, int adType)
    {
        this.adType = adType;
        this.interstitial = interstitial;
    }

    @Override
    public void run()
    {
        // Only 0 selects the interstitial adapter; any other value, such as 1 or -1, goes to the
        // rewarded-video adapter.
        switch (adType) {
            case 0:
                InMobiInterstitialAdapter.loadInterstitial(interstitial);
                break;
            default:
                InMobiRewardedVideoAdapter.loadInterstitial(interstitial);
                break;
        }
    }
}
