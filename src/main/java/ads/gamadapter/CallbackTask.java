/*
 * Runs one of many deferred callbacks as a single Runnable. The integer type picks a branch in
 * run(), and that branch casts owner and payload to the classes it expects. Most branches do one
 * of three things: wrap a Google load error into an AdErrorInfo for a load callback, turn a
 * paid-event AdValue into a waterfall estimated price for an adapter, or build price info from a
 * loaded ad before reporting it. The remaining branches forward to asset, video or other classes.
 * The paid listeners in this package create tasks of type 1 and 4 and hand them to their adapter's
 * g method.
 */
package ads.gamadapter;

import android.net.Uri;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.adapters.vungle.banner.VungleBannerAdapter;
import com.ogury.ad.internal.a8_2;
import com.ogury.ad.internal.n9_2;
import com.ogury.ad.internal.ne;
import com.vallania.sdk.video.exo.a0_2;
import com.vallania.sdk.video.exo.e0_2;
import com.vallania.sdk.video.exo.e2_2;
import com.vallania.sdk.video.exo.i0_2;

import app.ads.gam.GamAdLoadCallback;
import app.ads.gam.GamRewardedLoadCallback;
import app.ads.gam.MediationAdListener;

import ads.gamdynamic.DynamicAdHolderTwo;
import ads.gamdynamic.DynamicBannerPaidListener;
import ads.gamdynamic.DynamicInterstitialAdapter;
import ads.gamdynamic.DynamicInterstitialPaidListener;
import ads.gamdynamic.DynamicRequestUtils;
import ads.gamdynamic.DynamicRewardedAdapter;
import ads.gamdynamic.DynamicRewardedPaidListener;

import app.ads.gam2.AdRequestUtils;
import app.ads.gam2.BannerPaidEventListener;
import app.ads.gam2.GamBannerAdapter;
import app.ads.gam2.InterstitialPaidEventListener;
import ads.gammediation.MediationInterstitialAdapter;
import ads.gammediation.MediationRewardedAdapter;
import app.ads.gam2.RewardedPaidEventListener;

import adsettings.AdSettings;

import assetcache.AssetItem;
import assetcache.AssetOwner;

import assetprovider.AssetProvider;

import assets.AssetHolder;
import assets.AssetRequest;
import assets.AssetTask;

import errors.AdErrorInfo;

import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.o_2;
import io.bidmachine.ads.networks.gam_dynamic.p_2;
import io.bidmachine.protobuf.Waterfall;

import org.json.JSONObject;

import signal.Logger;

import videoads.BaseVideoAd;

import videoevents.VideoListener;

/**
 * All state lives in the three final fields set by the constructor, so a task can be built on one
 * thread and run later on another without further setup.
 */
public final class CallbackTask implements Runnable {

    /**
     * Values 0 to 28 each select their own branch in run(); any other value falls through to the
     * default branch.
     */
    public final int type;
    /**
     * Cast in run() to whatever class the chosen branch expects; for most branches it is the
     * listener or load callback that created the task.
     */
    public final Object owner;
    /**
     * Event data for the branch, such as a LoadAdError, an AdValue or a loaded ad; only the
     * load-result branches (3, 9, 11, 18, 22) accept null here.
     */
    public final Object payload;

    public CallbackTask(int type, Object owner, Object payload) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // No branch checks types, so a type paired with an owner or payload of another class
        // throws ClassCastException when the task runs, not when it is built.
        switch (this.type) {
            case 0: {
                // This branch handles a load failure for GamInterstitialAdapter. The SDK's error
                // code and message are wrapped in an AdErrorInfo tagged LOAD_ERROR and passed,
                // with the adapter, to the callback's a method. Cases 2, 6, 8, 12, 16, 19 and 21
                // repeat this for other adapter classes.
                GamAdLoadCallback callback = (GamAdLoadCallback) owner;
                LoadAdError error = (LoadAdError) payload;
                c0_2 callbackValue = (c0_2) callback.callback;
                GamInterstitialAdapter adapter = (GamInterstitialAdapter) callback.owner;
                callbackValue.a(adapter, new AdErrorInfo(AdErrorInfo.LOAD_ERROR, error.getCode(), error.getMessage()));
                break;
            }
            case 1: {
                InterstitialPaidListener listener = (InterstitialPaidListener) owner;
                AdValue value = (AdValue) payload;
                // The paid value is converted to the waterfall price format (the micros value,
                // currency code and precision type) before the adapter's h receives it. Cases 4,
                // 7, 10, 13, 17, 20 and 23 do the same for their adapters, each using its matching
                // utility class.
                listener.adapter.h(GamRequestUtils.toEstimatedPrice(value));
                break;
            }
            case 2: {
                GamRewardedLoadCallback callback = (GamRewardedLoadCallback) owner;
                LoadAdError error = (LoadAdError) payload;
                c0_2 callbackValue = (c0_2) callback.callback;
                GamRewardedAdapter adapter = (GamRewardedAdapter) callback.owner;
                callbackValue.a(adapter, new AdErrorInfo(AdErrorInfo.LOAD_ERROR, error.getCode(), error.getMessage()));
                break;
            }
            case 3: {
                GamRewardedLoadCallback callback = (GamRewardedLoadCallback) owner;
                RewardedAd value = (RewardedAd) payload;
                o_2 adapter = (GamRewardedAdapter) callback.owner;
                // A null ad is not turned into a failure: priceInfo stays null and is still handed
                // to both the adapter and the callback's b method. With a non-null ad, the price
                // itself may be null when the reflective read finds nothing, while the response
                // info text is still attached.
                p_2 priceInfo = null;
                if (value != null) {
                    // The candidate field names differ by ad class. The RewardedAd branches (3,
                    // 11, 22) pass this list, and the AdManagerInterstitialAd branches (9, 18)
                    // pass another.
                    Waterfall.Result.EstimatedPrice price = GamRequestUtils.extractEstimatedPrice(value,
                            new String[]{"zzb", "zza", "b", "k", "ae"});
                    ResponseInfo responseInfo = value.getResponseInfo();
                    priceInfo = new p_2(price, responseInfo.toString());
                }
                // The adapter's e is called before the callback's b, so the adapter has received
                // priceInfo by the time the callback is invoked.
                adapter.e(priceInfo);
                ((c0_2) callback.callback).b(adapter, priceInfo);
                break;
            }
            case 4: {
                RewardedPaidListener listener = (RewardedPaidListener) owner;
                AdValue value = (AdValue) payload;
                listener.adapter.h(GamRequestUtils.toEstimatedPrice(value));
                break;
            }
            case 5: {
                AssetTask task = (AssetTask) owner;
                AssetRequest request = (AssetRequest) payload;
                // request.uri must already be a key in the holder's registry; otherwise get yields
                // null and markReady throws NullPointerException.
                AssetItem item = (AssetItem) ((AssetHolder) task.loader.holder).registry.itemsByUri.get(request.uri);
                item.markReady(true);
                break;
            }
            case 6: {
                MediationAdListener listener = (MediationAdListener) owner;
                LoadAdError error = (LoadAdError) payload;
                c0_2 callbackValue = (c0_2) listener.callback;
                // Unlike case 0, the adapter comes from the listener's listener field rather than
                // an owner field; case 16 reads it the same way.
                DynamicAdHolderTwo adapter = (DynamicAdHolderTwo) listener.listener;
                callbackValue.a(adapter, new AdErrorInfo(AdErrorInfo.LOAD_ERROR, error.getCode(), error.getMessage()));
                break;
            }
            case 7: {
                DynamicBannerPaidListener listener = (DynamicBannerPaidListener) owner;
                AdValue value = (AdValue) payload;
                listener.banner.h(DynamicRequestUtils.toEstimatedPrice(value));
                break;
            }
            case 8: {
                GamAdLoadCallback callback = (GamAdLoadCallback) owner;
                LoadAdError error = (LoadAdError) payload;
                c0_2 callbackValue = (c0_2) callback.callback;
                DynamicInterstitialAdapter adapter = (DynamicInterstitialAdapter) callback.owner;
                callbackValue.a(adapter, new AdErrorInfo(AdErrorInfo.LOAD_ERROR, error.getCode(), error.getMessage()));
                break;
            }
            case 9: {
                GamAdLoadCallback callback = (GamAdLoadCallback) owner;
                AdManagerInterstitialAd value = (AdManagerInterstitialAd) payload;
                o_2 adapter = (DynamicInterstitialAdapter) callback.owner;
                p_2 priceInfo = null;
                if (value != null) {
                    Waterfall.Result.EstimatedPrice price = DynamicRequestUtils.extractEstimatedPrice(value,
                            new String[]{"zzc", "zza", "a", "a", "k", "ae"});
                    ResponseInfo responseInfo = value.getResponseInfo();
                    priceInfo = new p_2(price, responseInfo.toString());
                }
                adapter.e(priceInfo);
                ((c0_2) callback.callback).b(adapter, priceInfo);
                break;
            }
            case 10: {
                DynamicInterstitialPaidListener listener = (DynamicInterstitialPaidListener) owner;
                AdValue value = (AdValue) payload;
                listener.interstitial.h(DynamicRequestUtils.toEstimatedPrice(value));
                break;
            }
            case 11: {
                GamRewardedLoadCallback callback = (GamRewardedLoadCallback) owner;
                RewardedAd value = (RewardedAd) payload;
                o_2 adapter = (DynamicRewardedAdapter) callback.owner;
                p_2 priceInfo = null;
                if (value != null) {
                    Waterfall.Result.EstimatedPrice price = DynamicRequestUtils.extractEstimatedPrice(value,
                            new String[]{"zzb", "zza", "b", "k", "ae"});
                    ResponseInfo responseInfo = value.getResponseInfo();
                    priceInfo = new p_2(price, responseInfo.toString());
                }
                adapter.e(priceInfo);
                ((c0_2) callback.callback).b(adapter, priceInfo);
                break;
            }
            case 12: {
                GamRewardedLoadCallback callback = (GamRewardedLoadCallback) owner;
                LoadAdError error = (LoadAdError) payload;
                c0_2 callbackValue = (c0_2) callback.callback;
                DynamicRewardedAdapter adapter = (DynamicRewardedAdapter) callback.owner;
                callbackValue.a(adapter, new AdErrorInfo(AdErrorInfo.LOAD_ERROR, error.getCode(), error.getMessage()));
                break;
            }
            case 13: {
                DynamicRewardedPaidListener listener = (DynamicRewardedPaidListener) owner;
                AdValue value = (AdValue) payload;
                listener.rewarded.h(DynamicRequestUtils.toEstimatedPrice(value));
                break;
            }
            case 14: {
                AssetItem item = (AssetItem) owner;
                Uri uri = (Uri) payload;
                // ready is set false before load(uri) is called, so any check made during or after
                // that call sees it cleared unless load sets it again.
                item.ready = false;
                item.load(uri);
                break;
            }
            case 15: {
                // Cases 15, 25 and 26 only forward owner and payload to a static a method of the
                // named class. Cases 27 and 28 call a or b on owner with payload as the argument.
                VungleBannerAdapter.a((JSONObject) owner, (VungleBannerAdapter) payload);
                break;
            }
            case 16: {
                MediationAdListener listener = (MediationAdListener) owner;
                LoadAdError error = (LoadAdError) payload;
                c0_2 callbackValue = (c0_2) listener.callback;
                GamBannerAdapter adapter = (GamBannerAdapter) listener.listener;
                callbackValue.a(adapter, new AdErrorInfo(AdErrorInfo.LOAD_ERROR, error.getCode(), error.getMessage()));
                break;
            }
            case 17: {
                BannerPaidEventListener listener = (BannerPaidEventListener) owner;
                AdValue value = (AdValue) payload;
                listener.banner.h(AdRequestUtils.toEstimatedPrice(value));
                break;
            }
            case 18: {
                GamAdLoadCallback callback = (GamAdLoadCallback) owner;
                AdManagerInterstitialAd value = (AdManagerInterstitialAd) payload;
                o_2 adapter = (MediationInterstitialAdapter) callback.owner;
                p_2 priceInfo = null;
                if (value != null) {
                    Waterfall.Result.EstimatedPrice price = AdRequestUtils.extractEstimatedPrice(value,
                            new String[]{"zzc", "zza", "a", "a", "k", "ae"});
                    ResponseInfo responseInfo = value.getResponseInfo();
                    priceInfo = new p_2(price, responseInfo.toString());
                }
                adapter.e(priceInfo);
                ((c0_2) callback.callback).b(adapter, priceInfo);
                break;
            }
            case 19: {
                GamAdLoadCallback callback = (GamAdLoadCallback) owner;
                LoadAdError error = (LoadAdError) payload;
                c0_2 callbackValue = (c0_2) callback.callback;
                MediationInterstitialAdapter adapter = (MediationInterstitialAdapter) callback.owner;
                callbackValue.a(adapter, new AdErrorInfo(AdErrorInfo.LOAD_ERROR, error.getCode(), error.getMessage()));
                break;
            }
            case 20: {
                InterstitialPaidEventListener listener = (InterstitialPaidEventListener) owner;
                AdValue value = (AdValue) payload;
                listener.interstitial.h(AdRequestUtils.toEstimatedPrice(value));
                break;
            }
            case 21: {
                GamRewardedLoadCallback callback = (GamRewardedLoadCallback) owner;
                LoadAdError error = (LoadAdError) payload;
                c0_2 callbackValue = (c0_2) callback.callback;
                MediationRewardedAdapter adapter = (MediationRewardedAdapter) callback.owner;
                callbackValue.a(adapter, new AdErrorInfo(AdErrorInfo.LOAD_ERROR, error.getCode(), error.getMessage()));
                break;
            }
            case 22: {
                GamRewardedLoadCallback callback = (GamRewardedLoadCallback) owner;
                RewardedAd value = (RewardedAd) payload;
                o_2 adapter = (MediationRewardedAdapter) callback.owner;
                p_2 priceInfo = null;
                if (value != null) {
                    Waterfall.Result.EstimatedPrice price = AdRequestUtils.extractEstimatedPrice(value,
                            new String[]{"zzb", "zza", "b", "k", "ae"});
                    ResponseInfo responseInfo = value.getResponseInfo();
                    priceInfo = new p_2(price, responseInfo.toString());
                }
                adapter.e(priceInfo);
                ((c0_2) callback.callback).b(adapter, priceInfo);
                break;
            }
            case 23: {
                RewardedPaidEventListener listener = (RewardedPaidEventListener) owner;
                AdValue value = (AdValue) payload;
                listener.rewarded.h(AdRequestUtils.toEstimatedPrice(value));
                break;
            }
            case 24: {
                BaseVideoAd ad = (BaseVideoAd) owner;
                AdSettings settings = (AdSettings) payload;
                // settings.message is logged before any state change, so the reason is recorded
                // even if reset or the listener throws.
                Logger.logDebug("BaseVideoAdInternal", "Ad fails to load: " + settings.message);
                // The ad's state is updated and reset before the listener is told, so
                // onVideoFailed already sees ready as false.
                ad.status = 200;
                ad.ready = false;
                ad.reset();
                VideoListener listener = ad.listener;
                // With no listener, the failure is only logged as a warning; the state changes
                // above still apply.
                if (listener != null) {
                    listener.onVideoFailed();
                } else {
                    Logger.logWarning("BaseVideoAdInternal", "Warning: empty listener", null);
                }
                break;
            }
            case 25: {
                a8_2.a((String) owner, (a8_2) payload);
                break;
            }
            case 26: {
                n9_2.a((n9_2) owner, (ne) payload);
                break;
            }
            case 27: {
                a0_2 target = (a0_2) owner;
                e0_2 argument = (e0_2) payload;
                target.a(argument);
                break;
            }
            case 28: {
                i0_2 target = (i0_2) owner;
                e2_2 argument = (e2_2) payload;
                target.b(argument);
                break;
            }
            default: {
                // Any type outside 0 to 28 lands here, so owner must then be an AssetOwner whose
                // provider is an AssetProvider.
                AssetOwner assetOwner = (AssetOwner) owner;
                AssetProvider provider = (AssetProvider) assetOwner.provider;
                // getClass() is called only for its side effect: it throws NullPointerException
                // when provider.source is null, and its result is discarded.
                provider.source.getClass();
                break;
            }
        }
    }

}
