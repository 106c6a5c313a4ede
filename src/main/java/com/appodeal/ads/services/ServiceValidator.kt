/*
 * Gates purchase validation, revenue tracking and event tracking on the serviceAvailable flow.
 * Each suspending entry point waits until that flag is true, then runs a task object built from
 * this validator and its input, under a 10-second timeout. The tasks get this instance, so they
 * can reach the shared flows and purchase listener. collectServiceData reads the current provider
 * set and gathers data from its ServiceDataProvider members.
 */
package com.appodeal.ads.services

import app.ads.AdsCoroutine
import com.appodeal.ads.ValidationCallbackHandler
import com.appodeal.ads.analytics.AppodealAnalytics
import com.appodeal.ads.analytics.breadcrumbs.CoroutineLauncher
import com.appodeal.ads.inapp.AppodealPurchaseListener
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.inapp.InAppPurchaseValidateCallback
import com.appodeal.ads.modules.common.internal.service.ServiceData
import com.appodeal.ads.modules.common.internal.service.ServiceDataProvider
import com.appodeal.ads.revenue.RevenueInfo
import com.appodeal.ads.service.ServiceError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

internal class ServiceValidator {

    private val analytics = AppodealAnalytics
    private val crashReporter = CoroutineLauncher

    /**
     * Holds elements typed as Any, so readers must filter by type.
     */
    val serviceDataProviders = MutableStateFlow(setOf<Any>())
    val serviceAvailable = MutableStateFlow(false)
    var purchaseListener: AppodealPurchaseListener? = null

    suspend fun validatePurchase(
        purchase: InAppPurchase,
        callback: InAppPurchaseValidateCallback?,
        handler: ValidationCallbackHandler
    ) {
        // Suspends until the services report that they are available
        if (!serviceAvailable.first { it }) {
            return
        }

        val validationTimeout = 10000L
        // withTimeoutOrNull cancels the task and yields null after 10000 ms; a null returned by
        // the task itself also reaches the check below.
        val validate = withTimeoutOrNull(validationTimeout) {
            PurchaseValidationTask(
                this@ServiceValidator,
                callback,
                purchase,
                handler,
                null
            ).run()
        }

        if (validate == null) {
            // Any null outcome is reported as IAPValidationTimeout, timeout or not; with a null
            // callback nothing is reported.
            callback?.onInAppPurchaseValidateFail(
                purchase,
                listOf(ServiceError.IAPValidationTimeout)
            )
        }
    }

    suspend fun validateRevenue(revenue: RevenueInfo): Any? {
        if (!serviceAvailable.first { it }) {
            return Unit
        }

        val trackTimeout = 10000L
        // Gives null on timeout, otherwise whatever the task returns.
        val track = withTimeoutOrNull(trackTimeout) { AdsCoroutine(this@ServiceValidator, revenue, null).run() }

        return track
    }

    suspend fun trackEvent(name: String, value: String, params: Map<*, *>): Any? {
        if (!serviceAvailable.first { it }) {
            return Unit
        }

        val trackTimeout = 10000L
        val track = withTimeoutOrNull(trackTimeout) {
            TrackEventContinuation(
                this@ServiceValidator,
                name,
                value,
                params,
                null
            ).run()
        }

        return track
    }

    fun collectServiceData(): ArrayList<ServiceData> {
        // Set elements of other types are skipped, and providers returning null are dropped; an
        // empty set gives an empty list.
        return serviceDataProviders.value.filterIsInstance<ServiceDataProvider>()
            .mapNotNullTo(ArrayList()) { it.getServiceData() }
    }
}
