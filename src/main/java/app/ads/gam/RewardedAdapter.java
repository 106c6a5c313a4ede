/*
 * Loads and shows a GAM rewarded ad. d starts RewardedAd.load with a RewardedLoadCallback that is
 * given this adapter and the CompositeAdapter. g shows the ad held in rewardedAd with a
 * GamFullScreenCallback, or reports an error through the show callback when it is null. b detaches
 * the callback and clears the field. variant selects the request factory, the code passed to
 * RewardedLoadCallback (0, 1 or 6), the full-screen variant (0, 1 or 2) and the reward listener
 * passed to show.
 */
package app.ads.gam;

import adcallback.AdapterCallback;

import adrequest.AdRequestFactoryB;

import app.adview2.CompositeAdapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

import consent.ConsentFormLoader;

import errors.AdErrorInfo;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.c_2;
import io.bidmachine.ads.networks.gam.d_2;
import io.bidmachine.ads.networks.gam.i_2;
import io.bidmachine.ads.networks.gam.l_2;
import io.bidmachine.ads.networks.gam.o_2;

import app.media2.StubMediaHandler;

import requestbuilder.AdRequestFactoryC;

public final class RewardedAdapter extends o_2 {
    /**
     * No code in this class assigns it; it stays null until set from outside and is cleared again
     * by b.
     */
    public RewardedAd rewardedAd;
    public final int variant;

    public RewardedAdapter(i_2 mraidView, AdsFormat adsFormat, l_2 closePath, int rewardedVariant) {
        super(mraidView, adsFormat, closePath);
        this.variant = rewardedVariant;
    }

    @Override
    public final void b() {
        // The full-screen callback is cleared first, so the dropped ad no longer reports to the
        // earlier show callback; a second call finds null and does nothing.
        switch (this.variant) {
            case 0:
                RewardedAd rewardedAd = this.rewardedAd;
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(null);
                    this.rewardedAd = null;
                    return;
                }
                return;
            case 1:
                RewardedAd rewardedAd2 = this.rewardedAd;
                if (rewardedAd2 != null) {
                    rewardedAd2.setFullScreenContentCallback(null);
                    this.rewardedAd = null;
                    return;
                }
                return;
            default:
                RewardedAd rewardedAd4 = this.rewardedAd;
                if (rewardedAd4 != null) {
                    rewardedAd4.setFullScreenContentCallback(null);
                    this.rewardedAd = null;
                    return;
                }
        }
    }

    @Override
    public final void d(Context context, CompositeAdapter compositeAdapter){
        switch (this.variant){
            case 0:
                RewardedAd.load( context, this.d.a, AdRequestFactoryA.createRequest(this.b, this.d), new RewardedLoadCallback(this, compositeAdapter, 0));
                return;
            case 1:
                RewardedAd.load( context, this.d.a, AdRequestFactoryB.createRequest(this.b, this.d), new RewardedLoadCallback(this, compositeAdapter, 1));
                return;
            // The default branch passes 6 rather than 2 to RewardedLoadCallback, the same number
            // InterstitialAdapter uses for its own default load.
            default:
                RewardedAd.load( context, this.d.a, AdRequestFactoryC.createRequest(this.b, this.d), new RewardedLoadCallback(this, compositeAdapter, 6));
        }
    }

    @Override
    public final void g(Activity activity, d_2 adShowCallback) {
        switch (this.variant) {
            case 0:
                RewardedAd rewardedAd = this.rewardedAd;
                // The show callback is set before show so that dismissal, impression and failure
                // events reach GamFullScreenCallback. A null ad means no load has set it or b has
                // cleared it, and that case is reported as an error instead of being shown.
                if (rewardedAd !=null){
                    rewardedAd.setFullScreenContentCallback(new GamFullScreenCallback(adShowCallback, 0));
                    // Each variant passes a different reward listener as the second argument to
                    // show: ConsentFormLoader here, a_2 built with 4 in variant 1, and
                    // StubMediaHandler(0) otherwise.
                    this.rewardedAd.show(activity, new ConsentFormLoader());
                    return;
                }    
                ((AdapterCallback) ((c_2) adShowCallback).a).onError(AdErrorInfo.withMessage("InternalGAM rewarded object is null or not loaded"));
                return;
            case 1:
                rewardedAd = this.rewardedAd;
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(new GamFullScreenCallback(adShowCallback, 1));
                    this.rewardedAd.show(activity, new com.appodeal.ads.utils.reflection.a_2(4));
                    return;
                }
                ((AdapterCallback) ((c_2) adShowCallback).a).onError(AdErrorInfo.withMessage("InternalGAM rewarded object is null or not loaded"));
                return;
            default:
                rewardedAd = this.rewardedAd;
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(new GamFullScreenCallback(adShowCallback, 2));
                    this.rewardedAd.show(activity, new StubMediaHandler(0));
                    return;
                }
                ((AdapterCallback) ((c_2) adShowCallback).a).onError(AdErrorInfo.withMessage("InternalGAM rewarded object is null or not loaded"));
        }
    }
}
