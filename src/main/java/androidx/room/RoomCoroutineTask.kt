/*
 * Small suspend wrappers. Two of them await a deferred or drain a flow. Another restores purchases
 * and then sets up the subscription prompt from the subscribed state held at that moment.
 */
package androidx.room

import billing2.SubscriptionStateHolder
import com.lannedor.transport.ui.HomeActivityCompose
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

suspend fun runFlowCollector(collector: h2_2) {
    collector.f()
}

suspend fun runSubscriptionPrompt(compose: HomeActivityCompose) {
    compose.subscriptionManager.restorePurchases()
    val billingClientWrapper = SubscriptionStateHolder.billingClientWrapper
    // The subscribed flag is read only after restorePurchases returns, so the prompt reflects the
    // restored state.
    compose.getHomeViewModel().setupSubscriptionPrompt(true, billingClientWrapper.isSubscribed.value as Boolean)
}

suspend fun runSessionEvent(session: Deferred<*>): Any? =
    session.await()

suspend fun collectFlow(flow: Flow<*>) {
    // Calling collect with no action suspends until the flow completes and discards every value.
    flow.collect()
}
