/*
 * Rewarded adapter whose shared state is rewardedAd. d starts an asynchronous RewardedAd load and
 * sends its outcome to a GamRewardedAdLoadCallback; it does not set the field itself. i shows the
 * held ad with a FullScreenCallback, or reports an error when none is held, and b releases it.
 */
package app.ads.gam2;

import android.app.Activity;
import android.content.Context;

import app.ads.gam.GamRewardedAdLoadCallback;

import app.parse.ParseError;

import app.ads.callback.AdapterCallback;

import com.google.android.gms.ads.rewarded.RewardedAd;

import ads.gamadapter.FullScreenCallback;

import app.ads.error.AdErrorInfo;

import app.ads.reward.RewardOptions;

import app.ads.listener.AdapterListener;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.f_2;
import io.bidmachine.ads.networks.gam_dynamic.i_2;
import io.bidmachine.ads.networks.gam_dynamic.u_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;

public final class GamRewardedAdapter extends u_2 {

    /**
     * Stays null until assigned outside these methods; i checks it before showing.
     */
    public RewardedAd rewardedAd;

    public GamRewardedAdapter(
            ParseError parseError,
            v_2 contextSupplier,
            AdsFormat adsFormat,
            Waterfall.Configuration.AdUnit adUnitConfig,
            AdapterListener adapterListener) {
        super(parseError, contextSupplier, adsFormat, adUnitConfig, adapterListener);
    }

    @Override
    public final void b() {
        // Teardown only clears both callbacks and the reference, with no destroy step; a second
        // call does nothing.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd.setOnPaidEventListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public final void d(Context context, c0_2 callback) {
        RewardedAd.load(
                context,
                d.getAdUnitId(),
                AdRequestUtils.buildAdRequest(d),
                new GamRewardedAdLoadCallback(this, callback, 5));
    }

    @Override
    public final void i(Activity activity, i_2 callback) {
        // With no ad held, callback must be an f_2 whose field a is an AdapterCallback, and the
        // error is sent there instead of showing.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenCallback(callback, 2));
            // The content callback is set first so that show events reach callback; RewardOptions
            // fills the reward-listener argument that show requires.
            rewardedAd.show(activity, new RewardOptions(2, false));
        } else {
            ((AdapterCallback) ((f_2) callback).a).onError(AdErrorInfo.create(
                    "Internal GAM rewarded object is null or not loaded"));
        }
    }
}
