package billing2

import com.android.billingclient.api.Purchase
import com.lannedor.transport.HomeScreenDriver
import com.lannedor.transport.resetDatabase
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Through the app's start: settings' remove-ads entry opens the offer, and a bought product turns ads off. */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsOfferTest {
    @After
    fun close() {
        resetDatabase()
    }

    @Test
    fun removeAdsEntryOpensTheOfferAndAPurchaseTurnsAdsOff() {
        val home = HomeScreenDriver()
        // Closes the start-up prompt that shows Cancel, so the home screen can be used.
        home.clickText("Cancel")
        // The offer is not on screen before the settings entry is used.
        assertFalse(home.texts().toString(), "6months" in home.texts())
        home.click(home.tagged("nav_item_settings"))
        home.clickText("Remove ads")
        // A longer wait, so the product list can load.
        home.settle(1000)
        assertTrue(home.texts().toString(), home.texts().containsAll(listOf("1month", "6months", "1year")))

        home.clickText("6months")
        // Choosing a product only opens the flow; the app is not paid until the purchase
        // completes.
        assertFalse(BillingStatus.isPaidFlow.value)
        home.activity.subscriptionManager.billingClient.completeLaunchedPurchase(Purchase.PurchaseState.PURCHASED)
        home.settle(1000)
        assertTrue(BillingStatus.isPaidFlow.value)
        // Once paid, the settings entry is gone.
        assertFalse(home.texts().toString(), "Remove ads" in home.texts())
    }
}
