package billing2

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import analytics.PurchaseSuccess
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import app.departures.AppContextHolder
import com.android.billingclient.api.Purchase
import com.lannedor.transport.viewmodel.SettingsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Remove ads: unpaid by default; a purchase the store completes is acknowledged and turns ads off. */
@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    private val events = mutableListOf<AnalyticsEvent>()
    private val tracker = object : AnalyticsTracker {
        override fun logEvent(event: AnalyticsEvent) { events += event }
        override fun setUserProperty(name: String, value: String) = Unit
    }
    private lateinit var activity: ComponentActivity
    private lateinit var manager: BillingManager
    private lateinit var settings: SettingsViewModel

    /**
     * no_ads is read from PREF_TRANSPORT, the preferences file SyncPreferences also reads.
     */
    private fun noAds() = activity.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getBoolean("no_ads", false)

    /**
     * Runs the tasks posted to the main looper, so state changed through it can be checked
     * afterwards.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        // The holders live for the whole process, so a flag another test set is cleared first.
        SubscriptionStateHolder.adsDisabled.value = false
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        manager = BillingManager(activity.applicationContext, tracker)
        settings = SettingsViewModel(AppContextHolder(activity.applicationContext))
        // Unpaid on a fresh start: ads on, the settings entry shown.
        idle()
        assertFalse(BillingStatus.isPaidFlow.value)
        assertTrue(settings.uiState.value.showRemoveAds)
        // The store offers exactly these three products, in this order.
        assertEquals(listOf("1month", "6months", "1year"), runBlocking { manager.querySubscriptionDetails() }.map { it.productId })
        // Opens the 6months purchase flow; each test then completes it as bought or as pending.
        settings.subscribe(activity, "6months", manager)
        idle()
        // The flow is open, not paid for: still unpaid.
        assertFalse(noAds() || BillingStatus.isPaidFlow.value)
    }

    @Test
    fun completedPurchaseIsAcknowledgedAndRemovesAds() {
        manager.billingClient.completeLaunchedPurchase(Purchase.PurchaseState.PURCHASED)
        idle()
        assertTrue(noAds())
        assertTrue(BillingStatus.isPaidFlow.value && SubscriptionStateHolder.isPremium.value)
        assertFalse(settings.uiState.value.showRemoveAds)
        // Exactly one event, and it names the product that was bought.
        assertEquals(listOf<AnalyticsEvent>(PurchaseSuccess("6months")), events)
        // The store now lists it acknowledged, so a restore finds it and keeps ads off.
        SubscriptionStateHolder.adsDisabled.value = false
        // The flag was cleared just before this, so only the restore can set it again.
        runBlocking { manager.restorePurchases() }
        assertTrue(SubscriptionStateHolder.adsDisabled.value)
    }

    @Test
    fun pendingPurchaseStaysUnpaid() {
        manager.billingClient.completeLaunchedPurchase(Purchase.PurchaseState.PENDING)
        idle()
        // A restore must not count the pending purchase as bought either.
        runBlocking { manager.restorePurchases() }
        assertFalse(noAds() || BillingStatus.isPaidFlow.value)
        assertTrue(settings.uiState.value.showRemoveAds)
    }
}
