/*
 * Loads, shows and releases a Google Ad Manager interstitial for one waterfall ad unit. d builds
 * the request from the unit's configuration and starts an asynchronous load whose failure
 * CallbackTask case 0 reports. i shows the ad held in interstitialAd and reports a show failure
 * when none is held; b detaches its callbacks and drops it. As a result, i only succeeds after an
 * ad has been stored and before b runs.
 */
package ads.gamadapter;

import android.app.Activity;
import android.content.Context;

import callbacks.AdapterCallback;

import app.parse.ParseError;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.gam.GamAdLoadCallback;

import errors.AdErrorInfo;

import listeners.AdapterListener;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.f_2;
import io.bidmachine.ads.networks.gam_dynamic.i_2;
import io.bidmachine.ads.networks.gam_dynamic.t_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;

public final class GamInterstitialAdapter extends t_2 {

    /**
     * Null until an ad is stored and again after b; i and b both test it before use.
     */
    public AdManagerInterstitialAd interstitialAd;

    public GamInterstitialAdapter(ParseError parseError,
                           v_2 adConfig,
                           AdsFormat adsFormat,
                           Waterfall.Configuration.AdUnit adUnit,
                           AdapterListener adapterListener) {
        super(parseError, adConfig, adsFormat, adUnit, adapterListener);
    }

    @Override
    public final void d(Context context, c0_2 callback) {
        Waterfall.Configuration.AdUnit adUnit = this.d;
        AdManagerAdRequest adRequest = GamRequestUtils.buildAdRequest(adUnit);
        // On a failed load, CallbackTask case 0 reads this adapter back as the callback's owner
        // and the passed c0_2 as its callback.
        GamAdLoadCallback lcb = new GamAdLoadCallback(3, this,
                callback);
        // load returns at once; the result arrives later through lcb.
        AdManagerInterstitialAd.load(context, adUnit.getAdUnitId(), adRequest, lcb);
    }

    @Override
    public final void i(Activity activity, i_2 showCallback) {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            // The content callback is attached before show, so events raised by showing reach
            // showCallback.
            FullScreenCallback callback = new FullScreenCallback(showCallback, 0);
            interstitialAd.setFullScreenContentCallback(callback);
            this.interstitialAd.show(activity);
        } else {
            AdErrorInfo error = AdErrorInfo.create("Internal GAM interstitial object is null or not loaded");
            // Assumes showCallback is an f_2 whose a field holds an AdapterCallback; any other i_2
            // class throws ClassCastException here.
            AdapterCallback adapterCallback = (AdapterCallback) ((f_2) showCallback).a;
            adapterCallback.onShowFailed(error);
        }
    }

    @Override
    public final void b() {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            // Both listeners are detached before the reference is dropped, so the ad object cannot
            // call back into this adapter after release. A second b call finds null and does
            // nothing.
            interstitialAd.setFullScreenContentCallback(null);
            this.interstitialAd.setOnPaidEventListener(null);
            this.interstitialAd = null;
        }
    }

}
