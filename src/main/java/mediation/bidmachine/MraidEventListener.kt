/*
 * MraidEventListener turns events from an MRAID view and from a generic ad view into calls on the
 * AdCallback it wraps. Most of these calls go through the callback cast to AdapterCallback. Errors
 * are converted by ImpressionLevelMapper for IabError events and by AdViewErrorMapper for
 * AdViewError events. Click events that carry a URL report the click first and then route the URL
 * through UrlProcessing. A BooleanCallbackHandler variant completes the IAB click callback once
 * processing ends.
 */
package mediation.bidmachine

import adcallback.AdapterCallback
import adevents.AdViewError
import adevents.JalveRexEvent
import adevents.PrivacySheetParams
import adview.AdLoadListener
import adview.MraidView
import clicks.CompletionCallback
import com.appodeal.ads.network.httpclients.verification.a_2
import com.appodeal.ads.r4
import common.MainExecutor
import deeplink.UrlProcessing
import errors.AdErrorInfo
import iab.IabError
import iabmapping.ImpressionLevelMapper
import io.bidmachine.AdProcessCallback
import io.bidmachine.n2_2
import kotlin.jvm.internal.z_2
import mraidview.AdViewListener
import mraidview.MraidAdView
import unified.AdCallback
import urls.UrlEncoder
import viewability.ActionEvent
import viewerrors.AdViewErrorMapper

// kind is not used; every value behaves the same
class MraidEventListener(
    val callback: AdCallback,
    kind: Int,
):
    AdViewListener,
    MraidView {

    override fun onAdShowing(adView: Any) {
        // The adView parameter of every Any-typed event is cast to AdLoadListener and throws
        // ClassCastException if it is anything else; here the cast is the only action.
        adView as AdLoadListener
    }

    override fun onShowPrivacySheet(mraidView: MraidAdView, privacySheetParams: PrivacySheetParams) {
        val context = mraidView.getHostContext()
        // The host context is preferred; the view's own context is used only when getHostContext
        // returns null.
        val dialogContext = MainExecutor.findDialogContext(context ?: mraidView.context, mraidView)
        z_2.K(dialogContext, privacySheetParams)
    }

    override fun onLoadUrl(mraidView: MraidAdView, url: String) {
    }

    override fun onJalveRex(adView: Any, jalveRexEvent: JalveRexEvent) {
        adView as AdLoadListener
        // The event is converted to a map before being passed to the process callback's
        // onJalveRexEvent.
        val err = AdViewErrorMapper.toEventMap(jalveRexEvent)
        ((callback as AdapterCallback).adProcessCallback as AdProcessCallback).onJalveRexEvent(err)
    }

    override fun onAdImpression(adView: Any) {
        adView as AdLoadListener
    }

    override fun onAdOpened(adView: Any) {
        adView as AdLoadListener
    }

    override fun onOpenBrowser(mraidView: MraidAdView, url: String, iabClickCallback: CompletionCallback) {
        val context = mraidView.context
        // Unlike onOpenDeeplink and onOpenLink, this path does not call onAdClicked itself before
        // handing over the URL.
        UrlEncoder.openUrl(context, url, r4(this.callback, iabClickCallback))
    }

    override fun onMraidLoaded(mraidView: MraidAdView) {
        (callback as n2_2).Q(mraidView)
    }

    override fun onAdShowFailed(adView: Any, error: AdViewError) {
        adView as AdLoadListener
        // Show failures fall back to InternalUnknownError, while load failures below fall back to
        // NoFill.
        val errInfo = AdErrorInfo.InternalUnknownError
        (callback as AdapterCallback).onAdShowFailed(AdViewErrorMapper.toAdError(error, errInfo))
    }

    override fun onOpenDeeplink(mraidView: MraidAdView, url: String, iabClickCallback: CompletionCallback) {
        (callback as AdapterCallback).onAdClicked()
        val context = mraidView.context
        // Deeplinks go through calendarProcessor with BooleanCallbackHandler, whereas onOpenLink
        // uses deeplinkProcessor with BooleanCallbackHandlerAlt.
        val actionCallback = BooleanCallbackHandler(iabClickCallback, 0)
        UrlProcessing.process(UrlEncoder.calendarProcessor, context, url, actionCallback)
    }

    override fun onMraidExpired(mraidView: MraidAdView, iabError: IabError) {
        (callback as AdapterCallback).onAdExpired()
    }

    override fun onAdLoadFailed(adView: Any, error: AdViewError) {
        adView as AdLoadListener
        val errInfo = AdErrorInfo.NoFill
        (callback as AdapterCallback).onAdLoadFailed(AdViewErrorMapper.toAdError(error, errInfo))
    }

    override fun onExpand(mraidView: MraidAdView) {
    }

    override fun onAdExpired(adView: Any) {
        // Expiry reaches onAdExpired both from this generic event and from onMraidExpired, whose
        // IabError is ignored.
        adView as AdLoadListener
        (callback as AdapterCallback).onAdExpired()
    }

    override fun onAdLoaded(adView: Any) {
        adView as AdLoadListener
        (callback as n2_2).Q(adView)
    }

    override fun onClose(mraidView: MraidAdView) {
    }

    /**
     * Only this MRAID event reports the ad as shown; onAdShowing and onAdImpression take no action
     * beyond the cast.
     */
    override fun onShown(mraidView: MraidAdView) {
        (callback as AdapterCallback).onAdShown()
    }

    override fun onAdViewClicked(adView: Any) {
        adView as AdLoadListener
        (callback as AdapterCallback).onAdClicked()
    }

    override fun onShowFailed(mraidView: MraidAdView, iabError: IabError) {
        (callback as AdapterCallback).onAdShowFailed(ImpressionLevelMapper.toAdError(iabError))
    }

    override fun onAdClosed(adView: Any) {
        adView as AdLoadListener
    }

    override fun onOpenLink(mraidView: MraidAdView, url: String, iabClickCallback: CompletionCallback) {
        (callback as AdapterCallback).onAdClicked()
        val context = mraidView.context
        val actionCallback = BooleanCallbackHandlerAlt(iabClickCallback, 0)
        UrlProcessing.process(UrlEncoder.deeplinkProcessor, context, url, actionCallback)
    }

    override fun onLoadFailed(mraidView: MraidAdView, iabError: IabError) {
        (callback as AdapterCallback).onAdLoadFailed(ImpressionLevelMapper.toAdError(iabError))
    }

    override fun onViewabilityEvent(adView: Any, actionEvent: ActionEvent, verification: a_2?) {
        adView as AdLoadListener
        // When verification is null, the viewability event is forwarded with null info; otherwise
        // it is wrapped as an AdErrorInfo with code 108 and the verification's b field.
        val verificationInfo = verification?.let { AdErrorInfo(108, it.b) }
        ((callback as AdapterCallback).adProcessCallback as AdProcessCallback)
            .onNetworkViewabilityEvent(actionEvent, verificationInfo)
    }

    override fun onPrivacySheetRequested(adView: Any, privacySheetParams: PrivacySheetParams) {
        adView as AdLoadListener
        // Unlike onShowPrivacySheet, this path has no host-context lookup and always starts from
        // the ad view's own context.
        val context = MainExecutor.findDialogContext(adView.context, adView)
        z_2.K(context, privacySheetParams)
    }
}
