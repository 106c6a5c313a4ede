package com.lannedor.transport

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun closeDatabase() {
        // The database is shared by the whole process, so each test gets a fresh one.
        resetDatabase()
    }

    @Test
    fun launcherShowsTheFourDestinationsAndTheTransportTabs() {
        val shown = HomeScreenDriver().texts()
        // If the check fails, the message lists every text that was found.
        assertTrue(shown.toString(), shown.containsAll(listOf("Routes", "Favourites", "Nearby", "Settings", "Bus", "Tram")))
    }
}
