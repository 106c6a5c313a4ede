package com.lannedor.transport

import com.lannedor.transport.db.AppDatabase
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun closeDatabase() {
        AppDatabase.INSTANCE?.close()
        AppDatabase.INSTANCE = null
    }

    @Test
    fun launcherShowsTheFourDestinationsAndTheTransportTabs() {
        val shown = HomeScreenDriver().texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("Routes", "Favourites", "Nearby", "Settings", "Bus", "Tram")))
    }
}
