package com.lannedor.transport.viewmodel

import com.lannedor.transport.HomeScreenDriver
import com.lannedor.transport.data.FavoriteRoute
import com.lannedor.transport.data.FavoriteStop
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.db.favoriteRouteDao
import com.lannedor.transport.db.favoriteStopDao
import com.lannedor.transport.resetDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The favourites destination of the home screen: what the DAOs hold is what the page lists, and a tap opens it. */
@RunWith(RobolectricTestRunner::class)
class FavoritesViewModelTest {
    @After
    fun close() {
        resetDatabase()
    }

    /**
     * Opens the favourites destination and settles so its lists have loaded.
     */
    private fun favourites(): HomeScreenDriver = HomeScreenDriver().apply { click(tagged("nav_item_favorites")); settle(1000) }

    @Test
    fun favouritesStoredThroughTheDaosAreListedAndOpen() {
        val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
        // Stored off the main thread before the home screen starts, so its first read already sees
        // them.
        runBlocking(Dispatchers.IO) {
            db.favoriteStopDao.insert(FavoriteStop("b1", "S1", true))
            db.favoriteRouteDao.insert(FavoriteRoute("b1", false))
        }
        val home = favourites()
        // The stop page: route number, stop name, route name in the favourite's direction.
        val shown = home.texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("1", "Central Square", "Railway Station - Airport", "STOPS", "ROUTES")))
        // The route, favourited in the reverse direction, carries the name read that way.
        assertEquals(listOf("Airport - Railway Station"), home.activity.favoritesViewModel.uiState.value.favoriteRoutes!!.map { it.displayName })

        home.clickText("Central Square")
        val started = shadowOf(home.activity).nextStartedActivity
        assertEquals("S1", (started.getSerializableExtra("stop") as Stop2).id)
    }

    @Test
    fun noFavouritesShowsTheMessage() {
        // Nothing was inserted, so both lists are empty.
        val shown = favourites().texts()
        assertTrue(shown.toString(), "No favourites yet" in shown)
    }
}
