package com.lannedor.transport.ui

import androidx.compose.runtime.Composable
import app.navigation.ProductSheet

/**
 * The product sheet over the loaded subscriptions: a chosen product starts its purchase, and either choice closes it.
 */
@Composable
fun SubscriptionsContent(activity: HomeActivityCompose) {
    ProductSheet(
        activity.subscriptionItems.value,
        { productDetails, offerToken ->
            activity.subscriptionManager.launchPurchase(activity, productDetails, offerToken)
            // Cleared as soon as the purchase flow starts, not when it finishes, so the sheet
            // closes whatever the outcome.
            activity.hasSubscriptions.value = false
        },
        { activity.hasSubscriptions.value = false },
    )
}
