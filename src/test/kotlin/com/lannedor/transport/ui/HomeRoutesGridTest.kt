package com.lannedor.transport.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lannedor.transport.HomeScreenDriver
import com.lannedor.transport.data.Route2
import com.lannedor.transport.resetDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The routes tab through the app's start: grid mode from settings, routes of the type in its colour, a tap opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeRoutesGridTest {
    @After
    fun close() {
        resetDatabase()
    }

    /**
     * Flattens the semantics tree depth-first, with each parent before its children.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    @Test
    fun gridShowsTheSelectedTypesRoutesInItsColourAndATapOpensTheStopList() {
        val home = HomeScreenDriver()
        home.clickText("Cancel")
        home.click(home.tagged("nav_item_settings"))
        home.click(home.tagged("settings_list_mode_switch"))
        home.click(home.tagged("nav_item_home"))
        // Walks up from a known node to reach the root of the tree.
        val root = generateSequence(home.tagged("nav_item_home")) { it.parent }.last()
        val items = nodes(root).filter { it.config.getOrNull(SemanticsProperties.TestTag) == "home_route_item" }
        val numbers = items.map { i -> nodes(i).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
        // Bus tab (first): the bus routes as number tiles, no names (grid form).
        assertEquals(listOf(listOf("1"), listOf("5")), numbers)

        val view = home.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val b = items[0].boundsInWindow
        // Collects every pixel inside the first tile's window bounds.
        val colours = (b.left.toInt() until b.right.toInt()).flatMap { x -> (b.top.toInt() until b.bottom.toInt()).map { y -> bitmap.getPixel(x, y) } }.toSet()
        // 0xFF1E88E5 is a Long literal in Kotlin, so toInt gives the signed ARGB value getPixel
        // returns.
        assertTrue("bus colour in the tile", colours.contains(0xFF1E88E5.toInt()))
        assertTrue("no tram colour", !colours.contains(0xFFE53935.toInt()))

        home.click(items[0])
        val started = shadowOf(home.activity).nextStartedActivity
        assertEquals("b1", (started.getSerializableExtra("route") as Route2).id)
    }
}
