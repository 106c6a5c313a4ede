package com.lannedor.transport.viewmodel

import actions.HomeActions
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.departures.FavoritesRepository
import app.dispatch.FavoritesUiState
import app.dispatch.SettingsUiState
import app.dispatch.HomeRoutesUiState
import app.dispatch.HomeUiState
import com.lannedor.transport.data.FavoriteRoute
import com.lannedor.transport.data.FavoriteStop
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.db.favoriteRouteDao
import com.lannedor.transport.db.favoriteStopDao
import com.lannedor.transport.db.routeDao
import com.lannedor.transport.db.stopDao
import com.lannedor.transport.ui.HomeScreenLambda
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sync.SyncProgressState

/** The favourites destination of the home root: what the DAOs hold is what the page lists. */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class FavoritesViewModelTest {
    private val home = HomeUiState(HomeRoutesUiState(persistentMapOf(), false), false, false, SyncProgressState(false, 0))

    @After
    fun close() {
        AppDatabase.INSTANCE?.close()
        AppDatabase.INSTANCE = null
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    private fun texts(root: ViewRootForTest) = nodes(root.semanticsOwner.unmergedRootSemanticsNode)
        .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    private fun composeRoot(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    /** Shows the home root with the given favourites state, opens the favourites destination, returns the texts shown once [done]. */
    private fun favouritesPage(activity: ComponentActivity, done: (List<String>) -> Boolean): List<String> {
        val root = composeRoot(activity.window.decorView)!!
        var shown = emptyList<String>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            root.measureAndLayoutForTest()
            nodes(root.semanticsOwner.unmergedRootSemanticsNode)
                .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "nav_item_favorites" && !it.config.getOrNull(SemanticsProperties.Selected)!! }
                ?.config?.get(SemanticsActions.OnClick)?.action?.invoke()
            shown = texts(root)
            if (done(shown)) break
            Thread.sleep(20)
        }
        return shown
    }

    @Test
    fun favouritesStoredThroughTheDaosAreListed() {
        val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
        runBlocking(Dispatchers.IO) {
            db.routeDao.insertItems(listOf(Route2("r10", "10", "Alpha - Omega", "3", "#1E88E5")))
            db.stopDao.insertItems(listOf(Stop2("S2", "Omega")))
            db.favoriteStopDao.insert(FavoriteStop("r10", "S2", true))
            db.favoriteRouteDao.insert(FavoriteRoute("r10", false))
        }
        val vm = FavoritesViewModel(FavoritesRepository(db.favoriteStopDao, db.favoriteRouteDao))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            HomeScreenLambda(HomeActions(activity, null), activity, {}, mutableStateOf(home),
                vm.uiState.collectAsStateWithLifecycle(), mutableStateOf(app.dispatch.NearbyUiState.Loading), mutableStateOf(SettingsUiState(false, false, false, false)))
        }
        val shown = favouritesPage(activity) { "Omega" in it }
        // The stop page: route number, stop name, route name in the favourite's direction.
        assertTrue(shown.toString(), shown.containsAll(listOf("10", "Omega", "Alpha - Omega", "STOPS", "ROUTES")))
        // The route, favourited in the reverse direction, carries the name read that way.
        assertEquals(listOf("10" to "Omega - Alpha"), vm.uiState.value.favoriteRoutes!!.map { it.route.shortName to it.displayName })
    }

    @Test
    fun noFavouritesShowsTheMessage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            HomeScreenLambda(HomeActions(activity, null), activity, {}, mutableStateOf(home),
                mutableStateOf(FavoritesUiState(false, persistentListOf(), persistentListOf())), mutableStateOf(app.dispatch.NearbyUiState.Loading), mutableStateOf(SettingsUiState(false, false, false, false)))
        }
        val shown = favouritesPage(activity) { "No favourites yet" in it }
        assertTrue(shown.toString(), "No favourites yet" in shown)
    }
}
