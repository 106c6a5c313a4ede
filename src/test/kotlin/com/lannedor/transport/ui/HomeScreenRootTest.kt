package com.lannedor.transport.ui

import actions.HomeActions
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.dispatch.FavoritesUiState
import app.dispatch.HomeRoutesUiState
import app.dispatch.HomeUiState
import app.dispatch.SettingsUiState
import kotlinx.collections.immutable.persistentMapOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sync.SyncProgressState

@RunWith(RobolectricTestRunner::class)
class HomeScreenRootTest {
    private fun composeRoot(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    private fun texts(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun homeShowsDestinationsAndTransportTabs() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val home = HomeUiState(HomeRoutesUiState(persistentMapOf(), false), false, false, SyncProgressState(false, 0))
        activity.setContent {
            HomeScreenLambda(HomeActions(activity, null), activity, {}, mutableStateOf(home),
                mutableStateOf(FavoritesUiState(false, null, null)), mutableStateOf(null),
                mutableStateOf(SettingsUiState(false, false, false, true)))
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = composeRoot(activity.window.decorView)!!
        root.measureAndLayoutForTest()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(root.semanticsOwner.unmergedRootSemanticsNode)
        assertTrue(shown.toString(), shown.containsAll(listOf("Routes", "Favourites", "Nearby", "Settings", "Bus", "Tram")))
    }
}
