/*
 * Routes callbacks from several SDKs (Amazon ads, consent, network, TaurusX token, billing) into
 * one ResumableContinuation, so that a suspended caller receives whichever result arrives. Each
 * callback resumes with a differently shaped value: a tagged pair, a value wrapped by asSuccess or
 * asFailure, a raw response, a thrown exception, a token string or a Boolean. The caller has to
 * know which interface it registered in order to read the Any? result. Only the TaurusX and
 * billing callbacks check isActive before resuming.
 */
package com.appodeal.ads.adapters.applovin_max.mediation.amazon

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.ext.logInternal
import com.appodeal.consent.ConsentInfoUpdateCallback
import com.appodeal.consent.ConsentManagerError
import com.taurusx.tax.api.OnTaurusXTokenListener

import coroutine.ResumableContinuation

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import logging.LogTreeRegistry

import network.Call
import network.Response
import network.ResponseCallback

class ContinuationCallback(private val continuation: ResumableContinuation<Any?>) :
    DTBAdCallback,
    ConsentInfoUpdateCallback,
    ResponseCallback,
    OnTaurusXTokenListener,
    BillingClientStateListener {

    // region Amazon Callbacks
    override fun onFailure(adError: AdError) {
        logInternal("AmazonAdLoader", "onFailure = Code: ${adError.code}. Message: ${adError.message}")
        // The error is not thrown but returned as a pair tagged "amazon_ad_error", so the caller
        // tells it apart from a response by the pair's first element.
        continuation.resume("amazon_ad_error" to adError)
    }

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        logInternal("AmazonAdLoader", "onSuccess = $dtbAdResponse")
        continuation.resume("amazon_ad_response" to dtbAdResponse)
    }
    // endregion

    // region Consent callbacks
    override fun onUpdated() {
        continuation.resume(Unit.asSuccess())
    }

    override fun onFailed(error: ConsentManagerError) {
        continuation.resume(error.asFailure())
    }
    // endregion

    // region Network Callbacks
    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call, t: Throwable) {
        // Resuming with the exception makes the network failure throw at the caller's suspension
        // point instead of arriving as a value.
        continuation.resumeWithException(t)
    }
    // endregion

    // region Taurus X Callbacks
    override fun getToken(token: String?) {
        // Once the continuation is no longer active, a late or repeated token callback is dropped
        // instead of being resumed.
        if (continuation.isActive) {
            continuation.resume(token)
        }
    }
    // endregion

    // region Billing Callbacks
    override fun onBillingServiceDisconnected() {
        LogTreeRegistry.log("Billing service disconnected")
        if (continuation.isActive) {
            // A disconnect gives false, the same as a failed setup, and the guard skips it if the
            // setup result has already resumed the continuation.
            continuation.resume(false)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (continuation.isActive) {
            // Only the OK response code gives true, and any other code gives false.
            continuation.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
        }
    }
    // endregion
}
