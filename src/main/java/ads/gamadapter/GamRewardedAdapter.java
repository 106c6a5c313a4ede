/*
 * Loads, shows and releases a Google rewarded ad for one waterfall ad unit, in the same way as the
 * interstitial adapter. d starts an asynchronous RewardedAd load with a request built by
 * GamRequestUtils. CallbackTask cases 2 and 3 handle the failure and result of that load, reading
 * this adapter as the callback's owner. i shows the ad held in rewardedAd or reports a show
 * failure, and b detaches callbacks and drops it.
 */
package ads.gamadapter;

import android.app.Activity;
import android.content.Context;

import callbacks.AdapterCallback;

import app.parse.ParseError;

import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.gam.GamRewardedLoadCallback;

import errors.AdErrorInfo;

import listeners.AdapterListener;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.f_2;
import io.bidmachine.ads.networks.gam_dynamic.i_2;
import io.bidmachine.ads.networks.gam_dynamic.u_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;

public final class GamRewardedAdapter extends u_2 {

    /**
     * Null until a loaded ad is stored and again after b.
     */
    public RewardedAd rewardedAd;

    public GamRewardedAdapter(ParseError parseError,
                       v_2 adConfig,
                       AdsFormat adsFormat,
                       Waterfall.Configuration.AdUnit adUnit,
                       AdapterListener adapterListener) {
        super(parseError, adConfig, adsFormat, adUnit, adapterListener);
    }

    @Override
    public final void d(Context context, c0_2 callback) {
        // The GamRewardedLoadCallback arguments come in a different order from the interstitial's
        // GamAdLoadCallback: adapter, callback, then 3.
        RewardedAd.load(context, this.d.getAdUnitId(), GamRequestUtils.buildAdRequest(this.d),
                new GamRewardedLoadCallback(this, callback, 3));
    }

    @Override
    public final void i(Activity activity, i_2 showCallback) {
        RewardedAd rewardedAd = this.rewardedAd;
        if (rewardedAd != null) {
            FullScreenCallback callback = new FullScreenCallback(showCallback, 0);
            rewardedAd.setFullScreenContentCallback(callback);
            // RewardedAd.show needs a reward listener as its second argument; the a_2 instance
            // fills that slot.
            this.rewardedAd.show(activity, new com.appodeal.ads.utils.reflection.a_2(28));
        } else {
            AdErrorInfo error = AdErrorInfo.create("Internal GAM rewarded object is null or not loaded");
            // As in the interstitial adapter, showCallback must be an f_2 holding an
            // AdapterCallback in a; any other i_2 class throws ClassCastException.
            AdapterCallback callbackValue = (AdapterCallback) ((f_2) showCallback).a;
            callbackValue.onShowFailed(error);
        }
    }

    @Override
    public final void b() {
        RewardedAd rewardedAd = this.rewardedAd;
        // Listeners are cleared before the reference is dropped; repeated calls do nothing once
        // rewardedAd is null.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(null);
            this.rewardedAd.setOnPaidEventListener(null);
            this.rewardedAd = null;
        }
    }

}
