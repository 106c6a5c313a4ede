package app.activity

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.facebook.internal.z_2
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import app.dispatch4.DispatchWrapper
import billing2.BillingManager
import logging.LogTreeRegistry
import state.ObserverRegistry

// One shared callback object; the type of target depends on which interface is used.
class CallbackAdapter(val target: Any, val kind: Int) :
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, Transformer<Any?, Any?>,
    PurchasesUpdatedListener {

    /**
     * The target must be a Function2. A new collection is assigned under ObserverRegistry.lock, so
     * the old one is never mutated in place.
     */
    fun unregisterObserver() {
        val observer = target as Function2<*, *, *>
        synchronized(ObserverRegistry.lock) {
            ObserverRegistry.observers = ObserverRegistry.observers - observer
        }
    }

    /**
     * Releases one waiter on the CountDownLatch target. The task's result is ignored and null is
     * always returned.
     */
    override fun then(task: Task<Any?>): Any? {
        val executor: ExecutorService = Utils.a
        (target as CountDownLatch).countDown()
        return null
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun apply(value: Any?): Any? {
        val logger = target as EventGDTLogger
        val event = value as SessionEvent
        val json: String = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("EventGDTLogger", "Session Event: " + json)
        val bytes = json.toByteArray(Charsets.UTF_8)
        return bytes
    }

    override fun handle(provider: Provider<Any?>) {
        // Kind 1 means the target is the native component proxy. Every other kind means the target
        // is a remote config listener.
        when (this.kind) {
            1 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                Logger.getLogger().d("Crashlytics native component now available.")
                proxy.b.set(provider.get() as CrashlyticsNativeComponent)
            }

            else -> {
                val listener = target as CrashlyticsRemoteConfigListener
                val interop = provider.get() as FirebaseRemoteConfigInterop
                // The listener is subscribed under the "firebase" namespace.
                interop.registerRolloutsStateSubscriber("firebase", listener)
                Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber")
            }
        }
    }

    /**
     * A null purchase list with OK does nothing. Only PURCHASED purchases are handled, so pending
     * or other states are skipped.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val manager = target as BillingManager
        val tracker = manager.analyticsTracker
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        // An unacknowledged purchase is acknowledged, and its outcome goes to
                        // DispatchWrapper(manager, 20). Only an already acknowledged purchase sets
                        // ads removed here.
                        if (!purchase.isAcknowledged) {
                            val acknowledgeParams =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()
                            manager.billingClient.acknowledgePurchase(
                                acknowledgeParams,
                                DispatchWrapper(
                                    manager,
                                    20
                                )
                            )
                        } else {
                            manager.setAdsRemoved(true)
                        }

                        // A purchase with no products is still processed, but it is not reported
                        // to the tracker.
                        val firstProduct = purchase.products.firstOrNull()
                        if (firstProduct != null) {
                            z_2.J0(tracker, firstProduct)
                        }
                    }
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                LogTreeRegistry.logInfo("User cancelled the purchase")
                z_2.I0(tracker, billingResult.responseCode, "user_canceled")
            }

            else -> {
                LogTreeRegistry.logError("Purchase error: ${billingResult.responseCode} - ${billingResult.debugMessage}")
                // A null debug message is reported as "unknown", so the tracker always gets a
                // string.
                val fallbackCode = billingResult.debugMessage ?: "unknown"
                z_2.I0(tracker, billingResult.responseCode, fallbackCode)
            }
        }
    }
}
