package com.lannedor.transport.ui

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Listens for purchase updates itself; subclasses supply the BillingClient and handle the
 * callback.
 */
abstract class BillingManager(
    val context: Activity,
    private val yearPayment: Boolean = false
) : PurchasesUpdatedListener {
    abstract val billingClient: BillingClient

    /**
     * Product ids as listed; ids must match store entries exactly.
     */
    private val subscriptionItems = listOf("1month", "6months", "1year")
    private val inAppItems = listOf("forver")
}
