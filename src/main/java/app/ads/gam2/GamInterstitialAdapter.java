/*
 * Interstitial adapter whose shared state is interstitialAd. d starts an asynchronous Ad Manager
 * interstitial load and sends its outcome to a GamAdLoadCallback; it does not set the field
 * itself. i shows the held ad with a FullScreenCallback, or reports an error when none is held,
 * and b releases it.
 */
package app.ads.gam2;

import android.app.Activity;
import android.content.Context;

import app.ads.gam.GamAdLoadCallback;

import app.parse.ParseError;

import app.ads.callback.AdapterCallback;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import ads.gamadapter.FullScreenCallback;

import app.ads.error.AdErrorInfo;

import app.ads.listener.AdapterListener;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.f_2;
import io.bidmachine.ads.networks.gam_dynamic.i_2;
import io.bidmachine.ads.networks.gam_dynamic.t_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;

public final class GamInterstitialAdapter extends t_2 {

    /**
     * Stays null until assigned outside these methods; i checks it before showing.
     */
    public AdManagerInterstitialAd interstitialAd;

    public GamInterstitialAdapter(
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
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd.setOnPaidEventListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public final void d(Context context, c0_2 callback) {
        AdManagerInterstitialAd.load(
                context,
                d.getAdUnitId(),
                AdRequestUtils.buildAdRequest(d),
                new GamAdLoadCallback(5, this, callback));
    }

    @Override
    public final void i(Activity activity, i_2 callback) {
        // With no ad held, callback must be an f_2 whose field a is an AdapterCallback, and the
        // error is sent there instead of showing.
        if (interstitialAd != null) {
            // The content callback is set before show so that events raised while showing reach
            // callback.
            interstitialAd.setFullScreenContentCallback(new FullScreenCallback(callback, 2));
            interstitialAd.show(activity);
        } else {
            ((AdapterCallback) ((f_2) callback).a).onError(AdErrorInfo.create(
                    "Internal GAM interstitial object is null or not loaded"));
        }
    }
}
