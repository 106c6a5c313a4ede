/*
 * Receives the result of an AdManagerInterstitialAd.load call and routes it to an owner chosen by
 * loadType. Type 0, type 1 and every value other than 1 through 5 treat owner as an
 * InterstitialAdapter and callback as a CompositeAdapter; InterstitialAdapter passes 6 for its
 * default variant. Type 2 treats owner as a UnifiedInterstitialCallback and callback as a
 * UnifiedAdContainer. Types 3 to 5 hand the result to one of three GamInterstitialAdapter classes
 * through post. The fields are cast per type, so the constructor arguments must match what
 * loadType expects, or a ClassCastException is thrown when the result arrives.
 */
package app.ads.gam;

import app.adview2.CompositeAdapter;

import com.appodeal.ads.adapters.admob.unified.UnifiedAdContainer;
import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener;
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import errors.AdErrorInfo;

import ads.gamadapter.CallbackTask;
import gaminterstitial.GamInterstitialAdapter;
import ads.gamadapter.InterstitialPaidListener;

import gaminterstitialv2.GamInterstitialAdapterV2;
import gaminterstitialv2.PaidEventListener;

import gaminterstitialv3.GamInterstitialAdapterV3;
import app.ads.gam2.InterstitialPaidEventListener;

// loadType selects which owner and callback types this instance serves.
public final class GamAdLoadCallback extends AdManagerInterstitialAdLoadCallback {
    /**
     * A CompositeAdapter for types 0, 1 and the default, a UnifiedAdContainer for type 2; types 3
     * to 5 do not read it.
     */
    public final Object callback;
    public final int loadType;
    /**
     * Receives the loaded ad or the error; the class it must have depends on loadType.
     */
    public final Object owner;

    public GamAdLoadCallback(int loadType, Object owner, Object adListener) {
        this.loadType = loadType;
        this.owner = owner;
        this.callback = adListener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // For types 0, 1 and the default, a failure reaches the waiting CompositeAdapter as
        // countDownLatch, while a success reaches it as countDownAll.
        switch (loadType) {
            case 0:
                CompositeAdapter gamAdapterExtension = (CompositeAdapter) callback;
                new AdErrorInfo(AdErrorInfo.LOAD_FAILED, loadAdError.getCode(), loadAdError.getMessage());
                gamAdapterExtension.countDownLatch();
                return;
            case 1:
                CompositeAdapter gamAdapterExtension2 = (CompositeAdapter) callback;
                new AdErrorInfo(AdErrorInfo.LOAD_FAILED, loadAdError.getCode(), loadAdError.getMessage());
                gamAdapterExtension2.countDownLatch();
                return;
            case 2:
                UnifiedInterstitialCallback ironSourceMediationAdapter = (UnifiedInterstitialCallback) owner;
                // The superclass handler runs first; the error is printed only when loadAdError is
                // non-null, but mapError receives it either way.
                super.onAdFailedToLoad(loadAdError);
                if (loadAdError != null) {
                    ironSourceMediationAdapter.printError(loadAdError.getMessage(), loadAdError.getCode());
                }
                ironSourceMediationAdapter.onAdLoadFailed(UnifiedAdmobNetwork.mapError(loadAdError));
                return;
            // Types 3 to 5 do not act on the error directly: they pass it to their owner's post
            // inside a CallbackTask, with codes 0, 8 and 19 respectively.
            case 3:
                ((GamInterstitialAdapter) owner).post(new CallbackTask(0, this, loadAdError));
                return;
            case 4:
                ((GamInterstitialAdapterV2) owner).post(new CallbackTask(8, this, loadAdError));
                return;
            case 5:
                ((GamInterstitialAdapterV3) owner).post(new CallbackTask(19, this, loadAdError));
                return;
            default:
                CompositeAdapter mobileFuseCallback = (CompositeAdapter) callback;
                new AdErrorInfo(AdErrorInfo.LOAD_FAILED, loadAdError.getCode(), loadAdError.getMessage());
                mobileFuseCallback.countDownLatch();
        }

    }

    @Override
    public final void onAdLoaded(AdManagerInterstitialAd ad) {
        // For types 0, 1 and the default, the ad is stored in the adapter's interstitialAd field
        // before countDownAll, so InterstitialAdapter.g finds it non-null once the
        // CompositeAdapter is released.
        switch (loadType) {
            case 0:
                AdManagerInterstitialAd adManagerInterstitialAd = ad;
                InterstitialAdapter mobileFuseAd = (InterstitialAdapter) owner;
                mobileFuseAd.interstitialAd = adManagerInterstitialAd;
                mobileFuseAd.e();
                CompositeAdapter gamAdapterExtension = (CompositeAdapter) callback;
                gamAdapterExtension.countDownAll();
                return;
            case 1:
                AdManagerInterstitialAd adManagerInterstitialAd2 = ad;
                InterstitialAdapter mobileFuseAd2 = (InterstitialAdapter) owner;
                mobileFuseAd2.interstitialAd = adManagerInterstitialAd2;
                mobileFuseAd2.e();
                CompositeAdapter gamAdapterExtension2 = (CompositeAdapter) callback;
                gamAdapterExtension2.countDownAll();
                return;
            case 2:
                AdManagerInterstitialAd adManagerInterstitialAd3 = ad;
                // Order matters here: the superclass runs first, then the container receives the
                // ad, then a revenue listener built from the ad's response info is attached, and
                // only after that is onAdLoaded reported.
                super.onAdLoaded(adManagerInterstitialAd3);
                ((UnifiedAdContainer) callback).setAd(adManagerInterstitialAd3);
                UnifiedInterstitialCallback ironSourceMediationAdapter = (UnifiedInterstitialCallback) owner;
                adManagerInterstitialAd3.setOnPaidEventListener(new UnifiedAdRevenueListener(ironSourceMediationAdapter, adManagerInterstitialAd3.getResponseInfo()));
                ironSourceMediationAdapter.onAdLoaded();
                return;
            // Types 3 to 5 each attach their own paid-event listener and store the ad on the owner
            // before posting, so the ad is already in place when the posted task runs.
            case 3:
                AdManagerInterstitialAd adManagerInterstitialAd4 = ad;
                GamInterstitialAdapter gamInterstitialAdapter = (GamInterstitialAdapter) this.owner;
                adManagerInterstitialAd4.setOnPaidEventListener(new InterstitialPaidListener(gamInterstitialAdapter));
                gamInterstitialAdapter.interstitialAd = adManagerInterstitialAd4;
                gamInterstitialAdapter.post(new com.pubmatic.sdk.common.cache.c_2(29, this, adManagerInterstitialAd4));
                return;
            case 4:
                AdManagerInterstitialAd adManagerInterstitialAd5 = ad;
                GamInterstitialAdapterV2 gamInterstitialAdapterV2 = (GamInterstitialAdapterV2) owner;
                adManagerInterstitialAd5.setOnPaidEventListener(new PaidEventListener(gamInterstitialAdapterV2));
                gamInterstitialAdapterV2.interstitialAd = adManagerInterstitialAd5;
                gamInterstitialAdapterV2.post(new CallbackTask(9, this, adManagerInterstitialAd5));
                return;
            case 5:
                AdManagerInterstitialAd adManagerInterstitialAd6 = ad;
                GamInterstitialAdapterV3 gamInterstitialAdapterV3 = (GamInterstitialAdapterV3) owner;
                adManagerInterstitialAd6.setOnPaidEventListener(new InterstitialPaidEventListener(gamInterstitialAdapterV3));
                gamInterstitialAdapterV3.interstitialAd = adManagerInterstitialAd6;
                gamInterstitialAdapterV3.post(new CallbackTask(18, this, adManagerInterstitialAd6));
                return;
            default:
                AdManagerInterstitialAd MobileFuseAd = ad;
                InterstitialAdapter mobileFuseAd3 = (InterstitialAdapter) owner;
                mobileFuseAd3.interstitialAd = MobileFuseAd;
                mobileFuseAd3.e();
                CompositeAdapter compositeAdapter3 = (CompositeAdapter) callback;
                compositeAdapter3.countDownAll();
        }
    }
}
