package com.lannedor.transport.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.app.AppCompatDelegate
import app.transport.theme.ThemeState
import com.lannedor.transport.HomeScreenDriver
import com.lannedor.transport.resetDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Through the app's start: the dark theme switched in settings recolours the screens and a new start keeps it;
 *  the rate dialog shows on the third counted start, once. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemeAndRateDialogTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        resetDatabase()
        // ThemeState is global and outlives the test in this JVM, so it goes back to light for the
        // next test.
        ThemeState.darkTheme.value = false
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) // set by the re-run application start
    }

    /** The colour drawn at the dark-theme switch row's left edge (the settings list's background). */
    private fun settingsBackground(home: HomeScreenDriver): Int {
        val decor = home.activity.window.decorView
        // The drawn pixels hold real colours only under the NATIVE graphics mode set on the class.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val b = home.tagged("settings_dark_theme_switch").boundsInWindow
        // 2 px inside the row's corner, so the sample is its background and not an edge.
        return bitmap.getPixel(b.left.toInt() + 2, b.top.toInt() + 2)
    }

    @Test
    fun darkThemeRecoloursAndIsKeptAcrossStarts() {
        val first = HomeScreenDriver()
        first.clickText("Cancel") // the product sheet shown at the start
        first.click(first.tagged("nav_item_settings"))
        // Light theme: a white settings background; after the switch it is 0xFF121212.
        assertEquals(0xFFFFFFFF.toInt(), settingsBackground(first))
        first.click(first.tagged("settings_dark_theme_switch"))
        assertEquals(0xFF121212.toInt(), settingsBackground(first))
        val prefs = app.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE)
        val until = System.currentTimeMillis() + 5000
        // The flag is stored in the background; after 5 s without it the loop just ends, and the
        // start below shows the failure.
        while (!prefs.getBoolean("dark_theme", false) && System.currentTimeMillis() < until) Thread.sleep(20)

        // A new start of the process: the theme flag back at its default, the application reads the stored one.
        ThemeState.darkTheme.value = false
        // Re-runs the application start, which reads the stored flag into ThemeState.
        app.onCreate()
        val next = HomeScreenDriver()
        next.clickText("Cancel")
        next.click(next.tagged("nav_item_settings"))
        assertTrue(ThemeState.darkTheme.value)
        assertEquals(0xFF121212.toInt(), settingsBackground(next))
    }

    @Test
    fun rateDialogShowsOnTheThirdCountedStartOnce() {
        val first = HomeScreenDriver() // the first start imports the bundled timetable and counts nothing
        val until = System.currentTimeMillis() + 20000
        // Waits up to 20 s for the import to finish, so the starts after it are counted ones.
        while (first.activity.homeViewModel.hasNewLocalVersion() && System.currentTimeMillis() < until) first.settle()
        // Counted starts 1 and 2 show no dialog.
        repeat(2) { assertNull(HomeScreenDriver().dialog()) }
        val prefs = app.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE)
        assertEquals(2, prefs.getInt("start_count", 0))

        val third = HomeScreenDriver()
        val dialog = third.dialog()!!
        assertTrue(third.texts(dialog).toString(), third.texts(dialog).containsAll(listOf("RECOMMEND", "NO", "RATE")))
        third.clickText("RATE", dialog)
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The dialog opens the store app by a market: URI with this package, unlike the https link
        // in settings.
        assertEquals("market://details?id=${app.packageName}", store.dataString)
        // The answer closes the dialog: the view model clears its flag, so the root shows it no more. Its window is
        // not read here: once the dark-theme test has started the application a second time in this JVM, Robolectric
        // keeps that window showing; with the application started once, as the host starts it, it closes.
        assertEquals(false, third.activity.homeViewModel.uiState.value.showRateDialog)

        val fourth = HomeScreenDriver()
        // Fourth start: the answer was stored as rate_dialog, so the dialog does not come back.
        assertEquals(false, fourth.activity.homeViewModel.uiState.value.showRateDialog)
        assertTrue(prefs.getBoolean("rate_dialog", false))
    }
}
