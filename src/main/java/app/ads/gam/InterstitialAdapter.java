/*
 * Loads and shows a GAM interstitial. d starts AdManagerInterstitialAd.load with a
 * GamAdLoadCallback, and on success that callback writes the ad into interstitialAd. g shows the
 * ad only if a load has completed; otherwise it reports an error through the show callback. b
 * detaches the full-screen callback and clears the ad. Variant 0 maps to load type 0 and
 * full-screen variant 0, variant 1 to type 1 and variant 1, and any other value to load type 6 and
 * full-screen variant 2.
 */
package app.ads.gam;

import adcallback.AdapterCallback;

import adrequest.AdRequestFactoryB;

import app.adview2.CompositeAdapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import errors.AdErrorInfo;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.c_2;
import io.bidmachine.ads.networks.gam.d_2;
import io.bidmachine.ads.networks.gam.i_2;
import io.bidmachine.ads.networks.gam.l_2;
import io.bidmachine.ads.networks.gam.o_2;

import requestbuilder.AdRequestFactoryC;

public final class InterstitialAdapter extends o_2 {
    /**
     * Assigned by GamAdLoadCallback.onAdLoaded rather than by this class; it is null until a load
     * succeeds and again after b.
     */
    public AdManagerInterstitialAd interstitialAd;
    public final int variant;

    public InterstitialAdapter(i_2 mraidView, AdsFormat adsFormat, l_2 closePath, int interstitialVariant) {
        super(mraidView, adsFormat, closePath);
        variant = interstitialVariant;
    }

    @Override
    public final void b() {
        // The full-screen callback is removed before the reference is dropped, so the old ad no
        // longer sends events to the show callback set in g.
        switch (variant) {
            case 0:
                InterstitialAd interstitialAd = this.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(null);
                    this.interstitialAd = null;
                    return;
                }
                return;
            case 1:
                InterstitialAd interstitialAd2 = this.interstitialAd;
                if (interstitialAd2 != null) {
                    interstitialAd2.setFullScreenContentCallback(null);
                    this.interstitialAd = null;
                    return;
                }
                return;
            default:
                InterstitialAd interstitialAd4 = this.interstitialAd;
                if (interstitialAd4 != null) {
                    interstitialAd4.setFullScreenContentCallback(null);
                    this.interstitialAd = null;
                    return;
                }
        }
    }

    @Override
    public final void d(Context context, CompositeAdapter compositeAdapter) {
        switch (variant){
            case 0:
            // Load type 0, like 1 and 6, makes GamAdLoadCallback cast this object to
            // InterstitialAdapter and compositeAdapter to CompositeAdapter.
            AdManagerInterstitialAd.load( context, this.d.a, AdRequestFactoryA.createRequest(this.b, this.d), new GamAdLoadCallback(0, this, compositeAdapter));
                return;
            case 1:
                AdManagerInterstitialAd.load( context, this.d.a, AdRequestFactoryB.createRequest(this.b, this.d), new GamAdLoadCallback(1, this, compositeAdapter));
                return;
            default: 
                // 6 is not a numbered case in GamAdLoadCallback, so it takes that class's default
                // branch, which behaves like types 0 and 1.
                AdManagerInterstitialAd.load( context, this.d.a, AdRequestFactoryC.createRequest(this.b, this.d), new GamAdLoadCallback(6, this, compositeAdapter));
        }
    }

    @Override
    public final void g(Activity activity, d_2 adShowCallback) {
        InterstitialAd interstitialAd;
        switch (variant) {
            case 0:
                interstitialAd = this.interstitialAd;
                // The callback is attached before show so that click, impression, dismissal and
                // show-failure events reach GamFullScreenCallback. When no ad is loaded, the error
                // goes to the AdapterCallback in the show callback, and show is never attempted.
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new GamFullScreenCallback(adShowCallback, 0));
                    this.interstitialAd.show(activity);
                    return;
                }
                ((AdapterCallback) ((c_2) adShowCallback).a).onError(AdErrorInfo.withMessage("InternalGAM interstitial object is null or not loaded"));
                return;
            case 1:
                interstitialAd = this.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new GamFullScreenCallback(adShowCallback, 1));
                    this.interstitialAd.show(activity);
                    return;
                }
                ((AdapterCallback) ((c_2) adShowCallback).a).onError(AdErrorInfo.withMessage("InternalGAM interstitial object is null or not loaded"));
                return;
            default:
                interstitialAd = this.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new GamFullScreenCallback(adShowCallback, 2));
                    this.interstitialAd.show(activity);
                    return;
                }
                ((AdapterCallback) ((c_2) adShowCallback).a).onError(AdErrorInfo.withMessage("InternalGAM interstitial object is null or not loaded"));
        }
    }
}
