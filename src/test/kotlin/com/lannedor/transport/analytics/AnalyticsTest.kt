/*
 * Checks the analytics events and Crashlytics log lines the app records, reading them from the
 * events and logs lists on FirebaseAnalytics and FirebaseCrashlytics. Those lists outlive a single
 * test, so each test clears them first and resets the database afterwards. screens() narrows the
 * events to the screen_ ones as "name screen" strings so that their order can be compared.
 */
package com.lannedor.transport.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lannedor.transport.HomeScreenDriver
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.resetDatabase
import java.io.IOException
import logging.LogTreeRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the Firebase stand-ins are given from the app's start: screen views and leaves, log-tree errors. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val events = FirebaseAnalytics.events

    /**
     * Each event pairs a name with a Bundle. The !! makes any screen_ event without a bundle fail
     * the test.
     */
    private fun screens() = events.filter { it.first.startsWith("screen_") }
        .map { "${it.first} ${it.second!!.getString("screen_name")}" }

    @Before
    fun clear() {
        events.clear()
        FirebaseCrashlytics.logs.clear()
    }

    @After
    fun closeDatabase() {
        resetDatabase()
    }

    @Test
    fun switchingDestinationsLogsViewsAndLeavesWithDurations() {
        val home = HomeScreenDriver()
        home.click(home.tagged("nav_item_favorites"))
        home.click(home.tagged("nav_item_settings"))
        // Each switch logs a leave for the old destination before the enter for the new one.
        assertEquals(listOf("screen_entered home", "screen_leave home", "screen_entered favorites",
            "screen_leave favorites", "screen_entered settings"), screens())
        // The first leave belongs to home, so its next_screen is favorites.
        val leave = events.first { it.first == "screen_leave" }.second!!
        assertEquals("favorites", leave.getString("next_screen"))
        // Only a lower bound is checked. The bundle's text serves as the failure message.
        assertTrue(leave.toString(), leave.getLong("duration_ms") >= 300)
        val favorites = events.first { it.second?.getString("screen_name") == "favorites" }.second!!
        // The -1 default makes a missing key fail, which keeps it apart from a real zero count on
        // the fresh database.
        assertEquals(0L, favorites.getLong("favorite_stops_count", -1))
    }

    @Test
    fun anUnknownRouteNameIsLoggedToCrashlyticsNotTracked() {
        // An unknown key produces a Crashlytics line and no screen event.
        TransportApplication.trackScreen("no.such")
        assertTrue(FirebaseCrashlytics.logs.toString(), "Unknown analytics key: no.such" in FirebaseCrashlytics.logs)
        // An error whose text holds a percent sign (an encoded URL) is logged as it stands.
        LogTreeRegistry.logError(IOException("Not found: /stop%20times"))
        assertTrue(FirebaseCrashlytics.logs.toString(), FirebaseCrashlytics.logs.any { "Not found: /stop%20times" in it })
        TransportApplication.trackScreen("be.v")
        // Only be.v produced a screen event, named stop_list. The unknown key and the logged error
        // added none.
        assertEquals(listOf("screen_entered stop_list"), screens())
    }
}
