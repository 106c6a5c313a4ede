/*
 * Routes Google Mobile Ads banner callbacks to one of several receivers chosen by the integer type
 * fixed at construction. The untyped objA and objB fields are cast inside each callback according
 * to type, so a type paired with the wrong objects fails with ClassCastException only when that
 * callback fires. Type 2 drives an Appodeal MREC callback. Types 0, 1 and 6 drive a
 * DefaultSettingsHolder and LoadResultListener. Types 3, 4 and 5 pass load results to their
 * holder's execute and send impressions and clicks to the holder's listener.
 */
package app.ads.gam

import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import ads.gamadapter.CallbackTask
import ads.gamadapter.DynamicAdHolderOne
import gamdynamic.DynamicAdHolderTwo
import app.ads.gam2.GamBannerAdapter
import errors.AdErrorInfo
import impression.ImpressionLevelMapper
import loading.LoadResultListener
import io.bidmachine.ExpirationHandler

class MediationAdListener : AdListener {

    /**
     * Public to Java callers; what each field holds, and how it is cast, depends entirely on type.
     */
    @JvmField
    val objA: Any?
    @JvmField
    val objB: Any?
    @JvmField
    val type: Int

    /** Constructor for MREC usage */
    constructor(view: AdView?, callback: UnifiedMrecCallback?) {
        this.objA = view
        this.objB = callback
        this.type = 2
    }

    /**
     * kind picks the branch in every callback, so source and callback must match the casts that
     * branch performs; source is later cast to a holder class rather than used as its declared
     * type.
     */
    constructor(source: ExpirationHandler.Listener?, callback: Any?, kind: Int) {
        this.objA = source
        this.objB = callback
        this.type = kind
    }

    override fun onAdLoaded() {
        when (type) {
            1 -> {
                (objA as DefaultSettingsHolder).handleAdLoaded()
                (objB as LoadResultListener).notifyLoaded()
            }

            0 -> {
                (objA as DefaultSettingsHolder).handleAdLoaded()
                (objB as LoadResultListener).notifyLoaded()
            }

            6 -> {
                (objA as DefaultSettingsHolder).handleAdLoaded()
                (objB as LoadResultListener).notifyLoaded()
            }

            2 -> {
                val adView = objA as AdView
                val adCb = objB as UnifiedMrecCallback

                // A null responseInfo, or a mapper result of null, leaves proposedLevel null and
                // turns a successful load into a no-fill failure.
                val proposedLevel =
                    adView.responseInfo?.let { ImpressionLevelMapper.toImpressionLevelData(it) }

                if (proposedLevel == null) {
                    adCb.printError(
                        "Admob Mediation - custom event price limit reached",
                        LoadingError.NoFill.code
                    )
                    adCb.onAdLoadFailed(LoadingError.NoFill)
                } else {
                    // The revenue listener is attached before onAdLoaded hands the view over, so
                    // paid events from then on reach the same callback.
                    adView.setOnPaidEventListener(
                        UnifiedAdRevenueListener(adCb, adView.responseInfo)
                    )
                    adCb.onAdLoaded(adView, proposedLevel)
                }
            }

            // Success is not reported directly; a task built from this listener and a fixed
            // integer is handed to the holder's execute.
            4 -> (objA as DynamicAdHolderTwo).execute(
                com.unity3d.services.core.properties.a_2(this, 19)
            )

            3 -> (objA as DynamicAdHolderOne).execute(
                com.unity3d.services.core.properties.a_2(this, 13)
            )

            5 -> (objA as GamBannerAdapter).execute(
                com.unity3d.services.core.properties.a_2(this, 22)
            )

            else -> {
                (objA as DefaultSettingsHolder).handleAdLoaded()
                (objB as LoadResultListener).notifyLoaded()
            }
        }
    }

    override fun onAdImpression() {
        when (type) {
            // A null listener skips the call; a non-null listener of another class throws on the
            // cast.
            3 -> ((objA as DynamicAdHolderOne).getListener() as io.bidmachine.ads.networks.gam_dynamic.f_2?)?.b()
            5 -> ((objA as GamBannerAdapter).getListener() as io.bidmachine.ads.networks.gam_dynamic.f_2?)?.b()
            4 -> ((objA as DynamicAdHolderTwo).getListener() as io.bidmachine.ads.networks.gam_dynamic.f_2?)?.b()
            6 -> ((objA as DefaultSettingsHolder).getListener() as io.bidmachine.ads.networks.gam.c_2?)?.b()
            1 -> ((objA as DefaultSettingsHolder).getListener() as io.bidmachine.ads.networks.gam.c_2?)?.b()
            0 -> ((objA as DefaultSettingsHolder).getListener() as io.bidmachine.ads.networks.gam.c_2?)?.b()
            else -> super.onAdImpression()
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (type) {
            5 -> (objA as GamBannerAdapter).execute(
                CallbackTask(16, this, error)
            )

            3 -> (objA as DynamicAdHolderOne).execute(
                com.pubmatic.sdk.common.cache.c_2(27, this, error)
            )

            4 -> (objA as DynamicAdHolderTwo).execute(
                CallbackTask(6, this, error)
            )

            // Types 0, 1, 6 and the fallback signal failure only through notifyLoadFailed, without
            // passing the error code or message on.
            6 -> {
                val loadListener = objB as LoadResultListener
                AdErrorInfo(AdErrorInfo.LOAD_FAILED, error.code, error.message)
                loadListener.notifyLoadFailed()
            }

            0 -> {
                val loadListener = objB as LoadResultListener
                AdErrorInfo(AdErrorInfo.LOAD_FAILED, error.code, error.message)
                loadListener.notifyLoadFailed()
            }

            1 -> {
                val loadListener = objB as LoadResultListener
                AdErrorInfo(AdErrorInfo.LOAD_FAILED, error.code, error.message)
                loadListener.notifyLoadFailed()
            }

            // The MREC path calls super first, logs the SDK message and code, then converts the
            // LoadAdError with UnifiedAdmobNetwork.mapError before failing the load.
            2 -> {
                super.onAdFailedToLoad(error)
                val adCb = objB as UnifiedMrecCallback
                adCb.printError(error.message, error.code)
                adCb.onAdLoadFailed(
                    UnifiedAdmobNetwork.mapError(
                        error
                    )
                )
            }
            else -> {
                val loadListener = objB as LoadResultListener
                AdErrorInfo(AdErrorInfo.LOAD_FAILED, error.code, error.message)
                loadListener.notifyLoadFailed()
            }
        }
    }

    override fun onAdClosed() {
        when (type) {
            // Close events are dropped for these types; type 2 and any other value fall through to
            // the default handling.
            6, 1, 0, 3, 4, 5 -> {}
            else -> super.onAdClosed()
        }
    }

    override fun onAdOpened() {
        when (type) {
            // Open events are treated like close events: ignored for these types, default handling
            // otherwise.
            6, 1, 0, 3, 4, 5 -> {}
            else -> super.onAdOpened()
        }
    }

    override fun onAdClicked() {
        when (type) {
            3 -> ((objA as DynamicAdHolderOne).getListener() as io.bidmachine.ads.networks.gam_dynamic.f_2?)?.a()
            5 -> ((objA as GamBannerAdapter).getListener() as io.bidmachine.ads.networks.gam_dynamic.f_2?)?.a()
            4 -> ((objA as DynamicAdHolderTwo).getListener() as io.bidmachine.ads.networks.gam_dynamic.f_2?)?.a()
            6 -> ((objA as DefaultSettingsHolder).getListener() as io.bidmachine.ads.networks.gam.c_2?)?.a()
            1 -> ((objA as DefaultSettingsHolder).getListener() as io.bidmachine.ads.networks.gam.c_2?)?.a()
            0 -> ((objA as DefaultSettingsHolder).getListener() as io.bidmachine.ads.networks.gam.c_2?)?.a()
            // MREC clicks run the default handling, then are forwarded to the Appodeal callback.
            2 -> {
                super.onAdClicked()
                (objB as UnifiedMrecCallback).onAdClicked()
            }
            else -> ((objA as DefaultSettingsHolder).getListener() as io.bidmachine.ads.networks.gam.c_2?)?.a()
        }
    }
}
