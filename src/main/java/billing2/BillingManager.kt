/*
 * Wraps Google Play Billing to sell subscriptions that switch ads off. The class is both the
 * client's purchase listener and its acknowledgement listener, so the result of launchPurchase
 * arrives in onPurchasesUpdated, which acknowledges new purchases and passes the outcome on to
 * onAcknowledgePurchaseResponse. The suspending query methods call connect first and turn the
 * callback API into suspend calls with suspendCoroutine. Granting access goes through
 * setAdsRemoved, which writes a shared preference and the SubscriptionStateHolder flow, while
 * analytics events record purchase success and failure.
 */
package billing2

import analytics.AnalyticsTracker
import analytics.PurchaseFailed
import analytics.PurchaseSuccess
import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.LogTreeRegistry

/**
 * Listens for purchase updates itself; it builds the BillingClient and handles the
 * callback.
 * (Moved from com/lannedor/transport/ui; it handles the
 * purchase updates of app/activity/CallbackAdapter and the acknowledgement of
 * app/dispatch4/DispatchWrapper kind 20, both moved here.)
 */
class BillingManager(
    val context: Context,
    val analyticsTracker: AnalyticsTracker
) : PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Built with setListener(this) when the object is created, so every purchase update from this
     * client is delivered to this instance's onPurchasesUpdated.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context).setListener(this).build()

    /**
     * Product ids sent as SUBS in querySubscriptionDetails; three ids give three entries in one
     * request.
     */
    private val subscriptionItems = listOf("1month", "6months", "1year")
    private val inAppItems = listOf("forver")

    /** Connects once; false when the store does not answer OK. */
    private suspend fun connect(): Boolean = billingClient.isReady || suspendCoroutine { cont ->
        billingClient.startConnection(object : BillingClientStateListener {
            // Resumes with true only for OK. Any other code resumes with false, and the callers
            // then return early.
            override fun onBillingSetupFinished(billingResult: BillingResult) =
                cont.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)

            // A later disconnect is not handled here; the next connect call sees isReady as false
            // and starts a new connection.
            override fun onBillingServiceDisconnected() = Unit
        })
    }

    /** The subscription products the store offers; empty when it cannot be reached. */
    suspend fun querySubscriptionDetails(): List<ProductDetails> {
        // A failed connection and a failed query both yield an empty list, so callers cannot tell
        // the two apart.
        if (!connect()) return emptyList()
        val products = subscriptionItems.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        // A non-OK response code gives an empty list rather than an exception.
        return suspendCoroutine { cont ->
            billingClient.queryProductDetailsAsync(params) { billingResult, details ->
                cont.resume(if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) details else emptyList())
            }
        }
    }

    /** Opens the store's purchase flow for one offer of a product (ui/stoplist/SwitchFunction2 case 0, moved). */
    fun launchPurchase(activity: Activity, productDetails: ProductDetails, offerToken: String): BillingResult {
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParams))
                    .build()
                // The returned result only says whether the flow opened. The purchase itself is
                // reported later through onPurchasesUpdated.
                return billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /** Ads go off when the store still lists a purchased and acknowledged subscription. */
    suspend fun restorePurchases() {
        if (!connect()) return
        // Only subscriptions are queried; in-app products are not.
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        val purchases = suspendCoroutine { cont ->
            billingClient.queryPurchasesAsync(params) { _, list -> cont.resume(list) }
        }
        // Pending or unacknowledged purchases do not count. This path only ever sets true, so when
        // no subscription matches, the stored value stays as it was.
        if (purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED && it.isAcknowledged }) {
            setAdsRemoved(true)
        }
    }

    /** The one paid state: the pref no_ads in PREF_TRANSPORT and SubscriptionStateHolder's flow. */
    fun setAdsRemoved(removed: Boolean) {
        // apply writes asynchronously, while the flow below changes at once, so observers see the
        // new state before it reaches disk.
        context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE)
            .edit().putBoolean("no_ads", removed).apply()
        SubscriptionStateHolder.adsDisabled.value = removed
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val manager = this
        val tracker = manager.analyticsTracker
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // With OK but a null list, nothing happens.
                purchases?.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        // An unacknowledged purchase is acknowledged, and its outcome goes to
                        // onAcknowledgePurchaseResponse below. Only an already acknowledged purchase sets
                        // ads removed here.
                        if (!purchase.isAcknowledged) {
                            val acknowledgeParams =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()
                            // Passes this manager as the listener. That callback gets no purchase
                            // data, so any successful acknowledgement removes ads.
                            manager.billingClient.acknowledgePurchase(
                                acknowledgeParams,
                                manager
                            )
                        } else {
                            manager.setAdsRemoved(true)
                        }

                        // Only the first product id is logged. Success is logged for every
                        // PURCHASED purchase, whatever the later acknowledgement outcome.
                        val firstProduct = purchase.products.firstOrNull()
                        if (firstProduct != null) {
                            tracker.logEvent(PurchaseSuccess(firstProduct))
                        }
                    }
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                LogTreeRegistry.i("User cancelled the purchase")
                tracker.logEvent(PurchaseFailed(billingResult.responseCode, "user_canceled"))
            }

            else -> {
                LogTreeRegistry.root.errorMessage("Purchase error: ${billingResult.responseCode} - ${billingResult.debugMessage}")
                // The debug message becomes the failure reason, with "unknown" when it is null.
                val fallbackCode = billingResult.debugMessage ?: "unknown"
                tracker.logEvent(PurchaseFailed(billingResult.responseCode, fallbackCode))
            }
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val manager = this
        // 0 is BillingResponseCode.OK. On failure the result is only logged, and ads stay on.
        if (billingResult.getResponseCode() == 0) {
            LogTreeRegistry.i("Purchase acknowledged successfully")
            manager.setAdsRemoved(true)
        } else {
            LogTreeRegistry.root.errorMessage("Failed to acknowledge purchase: ${billingResult.getDebugMessage()}")
        }
    }
}
