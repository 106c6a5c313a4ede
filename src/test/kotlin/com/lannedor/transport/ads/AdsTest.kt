package com.lannedor.transport.ads

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.departures.FavoritesRepository
import app.dispatch.FavoritesTabs
import billing2.SubscriptionStateHolder
import com.lannedor.transport.data.Route2
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.db.favoriteRouteDao
import com.lannedor.transport.db.favoriteStopDao
import com.lannedor.transport.resetDatabase
import com.lannedor.transport.tallin.R
import com.lannedor.transport.viewmodel.FavoritesViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Ads while unpaid: the favourites page's banner, and the interstitial before the screen asked for. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @After
    fun close() {
        // The premium flag is shared by the whole process, so it is reset for the next test.
        SubscriptionStateHolder.adsDisabled.value = false
        resetDatabase()
    }

    /** The favourites page as the app composes it; the banner view once the page has settled. */
    private fun favouritesBanner(): View? {
        val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
        val vm = FavoritesViewModel(FavoritesRepository(db.favoriteStopDao, db.favoriteRouteDao))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FavoritesTabs(vm.uiState.collectAsStateWithLifecycle().value, false, {}, {}) }
        // Up to 50 rounds of 20 ms for the favourites query to post its first state.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vm.uiState.value.favoriteStops != null) break
            Thread.sleep(20)
        }
        // One more idle, so the composition catches up with the loaded state.
        shadowOf(Looper.getMainLooper()).idle()
        // Null when no banner was composed.
        return activity.findViewById(R.id.appodealBannerView)
    }

    @Test
    fun unpaidFavouritesShowTheBannerPaidNone() {
        val banner = favouritesBanner() as TextView
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("Ad", banner.text.toString())
        // Closes the first database before the paid case builds its page again.
        close()
        SubscriptionStateHolder.adsDisabled.value = true
        assertNull(favouritesBanner())
    }

    @Test
    fun interstitialThenTheStopList() {
        val route = Route2("r10", "10", "Alpha - Omega", "3", "#1E88E5")
        // Appodeal is set up first, so the interstitial has an ad to show.
        BannerController.initAppodeal(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        val intent = Intent(RuntimeEnvironment.getApplication(), InterstitialActivity::class.java)
            .putExtra("route", route).putExtra("dest", "stops_list").putExtra("from_favorites", true)
        val activity = Robolectric.buildActivity(InterstitialActivity::class.java, intent).setup().get()
        // The ad covers the screen until closed; nothing is opened before that.
        val ad = activity.window.decorView.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(1) } as TextView
        assertEquals("Ad", ad.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
        // Clicking the ad closes it, and that starts the next screen.
        ad.performClick()
        val next = shadowOf(activity).nextStartedActivity
        // Any dest other than "stop" leads to the stop list.
        assertEquals("com.lannedor.transport.ui.StopListActivity", next.component!!.className)
        // The intent's extras are passed on unchanged.
        assertEquals(route, next.getSerializableExtra("route"))
        assertEquals(true, next.getBooleanExtra("from_favorites", false))
        assertEquals(true, activity.isFinishing)
    }
}
