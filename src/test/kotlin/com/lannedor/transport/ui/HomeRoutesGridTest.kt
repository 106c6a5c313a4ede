package com.lannedor.transport.ui

import actions.HomeActions
import android.graphics.Bitmap
import android.graphics.Canvas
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
import app.dispatch.FavoritesUiState
import app.dispatch.HomeRoutesUiState
import app.dispatch.HomeUiState
import app.dispatch.SettingsUiState
import app.ui.model.RouteUi
import com.lannedor.transport.data.Route2
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sync.SyncProgressState

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeRoutesGridTest {
    private fun composeRoot(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun gridShowsTheSelectedTypesRoutesInItsColourAndATapOpensTheStopList() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val bus = persistentListOf(RouteUi("b1", "1", "Railway Station - Airport", "3", ""), RouteUi("b5", "5", "Zoo - Harbour", "3", ""))
        val tram = persistentListOf(RouteUi("tm2", "2", "Zoo - Market", "0", ""))
        val home = HomeUiState(HomeRoutesUiState(persistentMapOf("3" to bus, "0" to tram), true), false, false, SyncProgressState(false, 0))
        activity.setContent {
            HomeScreenLambda(HomeActions(activity, null), activity, {}, mutableStateOf(home),
                mutableStateOf(FavoritesUiState(false, null, null)), mutableStateOf(app.dispatch.NearbyUiState.Loading),
                mutableStateOf(SettingsUiState(false, false, false, true)))
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = composeRoot(activity.window.decorView)!!
        root.measureAndLayoutForTest()
        shadowOf(Looper.getMainLooper()).idle()
        val items = nodes(root.semanticsOwner.unmergedRootSemanticsNode)
            .filter { it.config.getOrNull(SemanticsProperties.TestTag) == "home_route_item" }
        val numbers = items.map { i -> nodes(i).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
        // Bus tab (first): the bus routes as number tiles, no names (grid form).
        assertEquals(listOf(listOf("1"), listOf("5")), numbers)

        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val b = items[0].boundsInWindow
        val colours = (b.left.toInt() until b.right.toInt()).flatMap { x -> (b.top.toInt() until b.bottom.toInt()).map { y -> bitmap.getPixel(x, y) } }.toSet()
        assertTrue("bus colour in the tile", colours.contains(0xFF1E88E5.toInt()))
        assertTrue("no tram colour", !colours.contains(0xFFE53935.toInt()))

        items[0].config[SemanticsActions.OnClick].action!!.invoke()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StopListActivity::class.java.name, started.component!!.className)
        assertEquals("b1", (started.getSerializableExtra("route") as Route2).id)
    }
}
