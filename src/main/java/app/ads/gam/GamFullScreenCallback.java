/*
 * Forwards full-screen ad events from the Google Mobile Ads SDK to the d_2 show callback given to
 * InterstitialAdapter.g or RewardedAdapter.g. Every handler casts adListener to c_2, so the
 * callback passed in must be a c_2 at runtime. variant is stored and switched on, but each variant
 * runs identical code. A show failure is wrapped in an AdErrorInfo marked SHOW_FAILED and passed
 * to onError on the AdapterCallback reached through the listener.
 */
package app.ads.gam;

import adcallback.AdapterCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import errors.AdErrorInfo;

import io.bidmachine.ads.networks.gam.c_2;
import io.bidmachine.ads.networks.gam.d_2;
import io.bidmachine.k1_2;

public final class GamFullScreenCallback extends FullScreenContentCallback {
    /**
     * Cast to c_2 in every handler, so any other d_2 implementation causes a ClassCastException on
     * the first event.
     */
    public final d_2 adListener;
    public final int variant;

    public GamFullScreenCallback(d_2 adShowCallback, int fullScreenVariant) {
        this.variant = fullScreenVariant;
        adListener = adShowCallback;
    }

    @Override
    public final void onAdClicked() {
        switch (this.variant) {
            case 0:
                ((c_2) this.adListener).a();
                return;
            case 1:
                ((c_2) this.adListener).a();
                return;
            default:
                ((c_2) this.adListener).a();
                return;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // On dismissal, R is called before Q, both on the same object cast to k1_2.
        switch (this.variant) {
            case 0:
                c_2 gamAdEventCallback = (c_2) this.adListener;
                ((k1_2) gamAdEventCallback.a).R();
                ((k1_2) gamAdEventCallback.a).Q();
                return;
            case 1:
                c_2 gamAdEventCallback1 = (c_2) this.adListener;
                ((k1_2) gamAdEventCallback1.a).R();
                ((k1_2) gamAdEventCallback1.a).Q();
                return;
            default:
                c_2 gamAdEventCallback2 = (c_2) this.adListener;
                ((k1_2) gamAdEventCallback2.a).R();
                ((k1_2) gamAdEventCallback2.a).Q();
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.variant) {
            case 0:
                // The SDK's error code and message are copied into the AdErrorInfo, so the
                // receiver learns why the show failed and not only that it failed.
                AdErrorInfo withMessage = new AdErrorInfo(AdErrorInfo.SHOW_FAILED, adError.getCode(), adError.getMessage());
                ((AdapterCallback) ((c_2) this.adListener).a).onError(withMessage);
                return;
            case 1:
                AdErrorInfo withMessage2 = new AdErrorInfo(AdErrorInfo.SHOW_FAILED, adError.getCode(), adError.getMessage());
                ((AdapterCallback) ((c_2) this.adListener).a).onError(withMessage2);
                return;
            default:
                AdErrorInfo withMessage3 = new AdErrorInfo(AdErrorInfo.SHOW_FAILED, adError.getCode(), adError.getMessage());
                ((AdapterCallback) ((c_2) this.adListener).a).onError(withMessage3);
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.variant) {
            case 0:
                ((c_2) this.adListener).b();
                return;
            case 1:
                ((c_2) this.adListener).b();
                return;
            default:
                ((c_2) this.adListener).b();
                return;
        }
    }
}
