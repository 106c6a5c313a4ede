/*
 * Acts as the in-app and subscription purchase data source: each batch of purchase events goes
 * into a shared reference, and the connector's partner parameters are returned.
 */
package com.appodeal.ads.services.appsflyer.purchasable.tracker

import com.appodeal.ads.modules.common.internal.service.ConnectorCallback
import com.appsflyer.api.PurchaseClient
import kotlin.jvm.internal.Ref

class PurchaseEventsCollector(
    val purchasesRef: Ref.ObjectRef<List<*>>,
    val callback: ConnectorCallback,
    val mode: Int,
) : PurchaseClient.InAppPurchaseEventDataSource, PurchaseClient.SubscriptionPurchaseEventDataSource {

    // Stores the received purchases and returns the partner params; both modes behave the same
    override fun onNewPurchases(purchaseEvents: List<*>) = when (mode) {
        0 -> {
            // Overwrites rather than appends, so only the latest batch stays in the reference.
            purchasesRef.element = purchaseEvents
            callback.partnerParams.paramsMap
        }

        else -> {
            purchasesRef.element = purchaseEvents
            callback.partnerParams.paramsMap
        }
    }
}
