package com.lannedor.transport.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lannedor.transport.HomeScreenDriver
import com.lannedor.transport.resetDatabase
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The nearby tab through the app's start: permission, the stops near the device with departures, a stop's detail. */
@RunWith(RobolectricTestRunner::class)
class NearbyTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val timeZone = TimeZone.getDefault()
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @After
    fun reset() {
        resetDatabase()
        // TimeZone.setDefault is JVM-wide, so the zone is put back for other tests.
        TimeZone.setDefault(timeZone)
    }

    /** A zone where it is now about 11:00, so the bundled timetable (WD trips at 12:xx, WE at 11:xx) has departures ahead. */
    private fun elevenOClockZone() {
        // secondOfDay counts from UTC midnight. The offset is 39,600 - secondOfDay, cut to whole
        // minutes. At 07:30:20 UTC, 27,020 gives 12,580, cut to 12,540 (+03:29), so local time is
        // 10:59:20. The offset stays between -46,799 and 39,600, within ZoneOffset's ±18 hours.
        val secondOfDay = (System.currentTimeMillis() / 1000) % 86_400
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(((39_600 - secondOfDay) / 60 * 60).toInt())))
    }

    private fun HomeScreenDriver.waitFor(ready: (List<String>) -> Boolean): List<String> {
        // Waits at most 40 × 250 ms. When not ready it still returns the texts, so a failing
        // assertion shows what was on screen.
        repeat(40) {
            settle(250)
            if (ready(texts())) return texts()
        }
        return texts()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.firstText(): String? =
        all().firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }

    /**
     * tagged throws when the nearby item is gone; runCatching turns that into an empty list.
     */
    private fun tags(driver: HomeScreenDriver): List<String> = runCatching { driver.tagged("nav_item_nearby") }
        .map { generateSequence(it) { n -> n.parent }.last().all().mapNotNull { n -> n.config.getOrNull(SemanticsProperties.TestTag) } }
        .getOrDefault(emptyList())

    @Test
    fun grantedNearStopsAreListedNearestFirstWithDeparturesAndOpenTheirDetail() {
        elevenOClockZone()
        // Permissions are granted before the screen starts, so no request is made.
        shadowOf(app).grantPermissions(*permissions)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Next to Central Square (S1); Market (S2) is some 400 m away, Railway Station (S8) 600 m.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 59.4362; longitude = 24.7465; time = System.currentTimeMillis()
        })
        val driver = HomeScreenDriver()
        driver.click(driver.tagged("nav_item_nearby"))
        // A minutes text means the departures have loaded, not just the stop names.
        val shown = driver.waitFor { it.any { t -> t.endsWith(" min") } }
        assertEquals(shown.toString(), "Central Square", shown.first())
        // Route chip, headsign (the trip's last stop) and minutes of the next departures.
        assertTrue(shown.toString(), "Airport" in shown || "Zoo" in shown || "University" in shown)
        assertTrue(shown.toString(), shown.any { it.endsWith(" min") })
        // The next card, further away, is Market.
        driver.tagged("nearby_stops_list").config[SemanticsActions.ScrollToIndex].action!!.invoke(1)
        val scrolled = driver.waitFor { "Market" in it }
        assertEquals(scrolled.toString(), "Central Square", scrolled.first())
        assertTrue(scrolled.toString(), scrolled.indexOf("Market") > 0)

        // The stop's card (its first text is the stop name) opens its detail.
        val card = driver.tagged("nearby_stops_list").all()
            .first { SemanticsActions.OnClick in it.config && it.firstText() == "Market" }
        driver.click(card)
        // The detail has loaded once the list's tag is gone and a minutes text is shown.
        val detail = driver.waitFor { shown -> "nearby_stops_list" !in tags(driver) && shown.any { it.endsWith(" min") } }
        assertTrue(detail.toString(), "near_stop_detail" in tags(driver) && "nearby_stops_list" !in tags(driver))
        val detailTexts = driver.tagged("near_stop_detail").all().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }
        assertEquals(detailTexts.toString(), "Market", detailTexts.first())
        assertTrue(detailTexts.toString(), detailTexts.any { it.endsWith(" min") })
    }

    @Test
    fun deniedPermissionShowsTheRequestButtonAgain() {
        val driver = HomeScreenDriver()
        driver.click(driver.tagged("nav_item_nearby"))
        val request = shadowOf(driver.activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.toList().containsAll(permissions.toList()))
        // Every requested permission is answered denied, with the array matching the request in
        // size.
        driver.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        driver.settle()
        val shown = driver.waitFor { "Allow location access" in it }
        assertTrue(shown.toString(), "Allow location access" in shown)
    }
}
