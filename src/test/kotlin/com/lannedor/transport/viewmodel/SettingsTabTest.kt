package com.lannedor.transport.viewmodel

import android.content.Intent
import com.lannedor.transport.HomeScreenDriver
import com.lannedor.transport.resetDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings tab through the app's start: its entries, and rate and feedback open the store page and a mail. */
@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {
    @After
    fun close() {
        resetDatabase()
    }

    @Test
    fun entriesAreShownAndRateAndFeedbackOpenTheirIntents() {
        val home = HomeScreenDriver()
        // Closes the product sheet shown at the start, as the theme test does.
        home.clickText("Cancel")
        home.click(home.tagged("nav_item_settings"))
        val texts = home.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Dark theme", "Routes as a grid", "Remove ads", "Rate the app", "Feedback")))

        home.clickText("Rate the app")
        // Both taps start a chooser; the intent that was asked for is its EXTRA_INTENT.
        val rate = shadowOf(home.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The https store page, with a fixed package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.lannedor.transport.tallin", rate.dataString)
        home.clickText("Feedback")
        val mail = shadowOf(home.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        // The mail goes to at least one address.
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.isNotEmpty())
    }
}
