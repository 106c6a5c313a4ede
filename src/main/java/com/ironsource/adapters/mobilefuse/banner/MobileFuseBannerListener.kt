/*
 * Passes MobileFuse banner callbacks on to the mediation BannerAdListener and logs each one
 * through IronLog. A load success hands over the banner view and layout params given at
 * construction. Errors and no-fill both report as load failures. Rendering counts as the ad
 * opening and being presented, and collapse, expand and expiry are only logged.
 */
package com.ironsource.adapters.mobilefuse.banner

import android.widget.FrameLayout
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuseBannerAd

class MobileFuseBannerListener(
    private val listener: BannerAdListener,
    private val adView: MobileFuseBannerAd,
    private val layoutParams: FrameLayout.LayoutParams,
) : MobileFuseBannerAd.Listener {

    override fun onAdClicked() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun onAdCollapsed() {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onAdError(error: AdError?) {
        // A null error falls back to code 1000 and "Unknown error", so the failure is still
        // reported.
        val errorCode = error?.errorCode ?: 1000
        val errorMessage = error?.errorMessage ?: "Unknown error"
        IronLog.ADAPTER_CALLBACK.error(java.lang.String.format("Failed to load/show, errorCode = %s, errorMessage = %s", errorCode, errorMessage))
        listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, errorCode, errorMessage)
    }

    override fun onAdExpanded() {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onAdExpired() {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onAdLoaded() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdLoadSuccess(adView, layoutParams)
    }

    override fun onAdNotFilled() {
        IronLog.ADAPTER_CALLBACK.verbose("Banner ad not filled")
        // No-fill uses the same fixed code 1000 as the unknown-error fallback, but with the
        // no-fill error type.
        listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, 1000, "Banner ad not filled")
    }

    override fun onAdRendered() {
        IronLog.ADAPTER_CALLBACK.verbose()
        // Each render reports both opened and screen presented, in that order.
        listener.onAdOpened()
        listener.onAdScreenPresented()
    }
}
