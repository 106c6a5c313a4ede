/*
 * Forwards each paid event received for a GamInterstitialAdapter to that adapter, passing the
 * AdValue to g inside a CallbackTask tagged 20.
 */
package app.ads.gam2;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import ads.gamadapter.CallbackTask;

public final class InterstitialPaidEventListener implements OnPaidEventListener {

    public final GamInterstitialAdapter interstitial;

    public InterstitialPaidEventListener(GamInterstitialAdapter interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        interstitial.g(new CallbackTask(20, this, adValue));
    }
}
