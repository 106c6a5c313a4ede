/*
 * Loads a Yandex native ad for the unified native flow by building a NativeAdRequestConfiguration
 * and handing it to a shared loader. load sets the ad unit id and automatic image loading on the
 * builder, and adds the location and extra parameters only when they are present. It then passes
 * the application context and a BidMachineNativeLoadListener that wraps the callback. Every
 * YandexNativeLoader method is implemented by forwarding its arguments unchanged to the delegate
 * obtained from YandexAdapterProvider.
 */
package com.appodeal.ads.adapters.yandex.native_ad

import android.content.Context
import com.appodeal.ads.adapters.bidmachine.native_ad.BidMachineNativeLoadListener
import com.appodeal.ads.adapters.yandex.YandexAdapterProvider
import com.appodeal.ads.adapters.yandex.YandexNativeLoader
import com.appodeal.ads.adapters.yandex.YandexUnifiedAdParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.unified.UnifiedNative
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.appodeal.ads.unified.UnifiedNativeParams
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import shared.YandexAdLoadListener

class YandexUnifiedNative : UnifiedNative<YandexUnifiedAdParams>(), YandexNativeLoader {
    /**
     * Casts the provider's loader value when this object is constructed, so a loader of another
     * type throws ClassCastException at creation.
     */
    private val delegate = YandexAdapterProvider.loader.value as YandexNativeLoader

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedNativeParams,
        adUnitParams: YandexUnifiedAdParams,
        callback: UnifiedNativeCallback
    ) {
        with(contextProvider) {
            val configuration = NativeAdRequestConfiguration
                .Builder(adUnitParams.adUnitId)
                .setShouldLoadImagesAutomatically(true)
                .apply {
                    val location = adUnitParams.location
                    // A null location or null parameters leave the builder defaults unchanged.
                    if (location != null) {
                        setLocation(location)
                    }
                    val parameters = adUnitParams.parameters
                    if (parameters != null) {
                        setParameters(parameters)
                    }
                }.build()
            // Calls this class's own override, which passes the request straight to the delegate.
            loadNativeAd(
                applicationContext,
                configuration,
                BidMachineNativeLoadListener(callback, 1)
            )
        }
    }

    override fun loadAd(
        context: Context,
        adRequestConfiguration: AdRequestConfiguration,
        adLoadListener: YandexAdLoadListener
    ) = delegate.loadAd(context, adRequestConfiguration, adLoadListener)

    override fun loadNativeAd(
        context: Context,
        nativeAdRequestConfiguration: NativeAdRequestConfiguration,
        adLoadListener: BidMachineNativeLoadListener
    ) = delegate.loadNativeAd(context, nativeAdRequestConfiguration, adLoadListener)

    override fun loadAdWithConfig(
        context: Context,
        adRequestConfiguration: AdRequestConfiguration,
        adLoadListener: YandexAdLoadListener
    ) = delegate.loadAdWithConfig(context, adRequestConfiguration, adLoadListener)

    /**
     * Nothing is held here to release, and the delegate from the provider is left as it is.
     */
    override fun onDestroy() {}
}
