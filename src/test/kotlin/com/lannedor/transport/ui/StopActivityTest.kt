/*
 * Opens StopActivity for one route, stop and direction after the bundled timetable has been
 * imported. It then checks the title, the day-group tabs, the hourly departure rows, the favourite
 * toggle against the stop_favorites table and the tap that opens a trip. The top-level helpers are
 * shared with other tests. importBundledTimetable runs SyncService2 to completion, waitFor pumps
 * the main looper until a condition holds, and rows lays out a RecyclerView at a fixed size so its
 * rows exist to read.
 */
package com.lannedor.transport.ui

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.tabs.TabLayout
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.resetDatabase
import com.lannedor.transport.service.SyncService2
import com.lannedor.transport.tallin.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.stoplist.StopFragment

/** Imports the bundled timetable as the first start does (SyncService2). */
fun importBundledTimetable(context: Context) {
    WorkManagerTestInitHelper.initializeTestWorkManager(
        context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    // create and startCommand only queue the intent on the IntentService's own worker looper;
    // nothing has been imported when they return.
    val service = Robolectric.buildService(SyncService2::class.java, Intent(context, SyncService2::class.java))
        .create().startCommand(0, 1).get()
    // IntentService keeps its worker looper in the private field mServiceLooper. Reflection
    // reaches that looper so idle() can run the queued onHandleIntent to completion on the test
    // thread.
    val looperField = IntentService::class.java.getDeclaredField("mServiceLooper").apply { isAccessible = true }
    shadowOf(looperField.get(service) as Looper).idle()
}

/** Room's LiveData and the AsyncTasks answer from background threads: run the main looper until [done]. */
fun waitFor(what: String, done: () -> Boolean) {
    // Makes at most 200 rounds with a 20 ms sleep each, about four seconds plus looper time,
    // before failing with the given label.
    repeat(200) {
        // Idling first delivers the results posted to the main thread before done is checked.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** Lays the list out and reads each row's two text views. */
fun rows(rv: RecyclerView, first: Int, second: Int): List<Pair<String, String>> {
    // A RecyclerView creates child rows only after it is measured and laid out. At 1080 by 4000
    // pixels there is room for every row these tests expect, but rows below that height would not
    // be read.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 4000)
    // childCount covers only the laid-out rows, so the list follows adapter order from the top.
    // trim drops padding around the text.
    return (0 until rv.childCount).map { rv.getChildAt(it) }
        .map { it.findViewById<TextView>(first).text.toString().trim() to it.findViewById<TextView>(second).text.toString().trim() }
}

@RunWith(RobolectricTestRunner::class)
class StopActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun close() {
        resetDatabase()
    }

    /**
     * Counts the favourite row for route b1, stop S1 and isDirectionAB 1 with raw SQL on the open
     * helper, without going through the DAOs or LiveData.
     */
    private fun favoriteRows(): Int = AppDatabase.getDatabase(context).openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM stop_favorites WHERE routeId = 'b1' AND stopId = 'S1' AND isDirectionAB = 1")
        .use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun stopShowsDayGroupTabsAndHourRowsTogglesFavouriteAndOpensTheTrip() {
        // The stop's timetable must be in Room before the activity starts loading it.
        importBundledTimetable(context)
        // As the stop list opens it (NavigationUtil.openStopWithAds): route 1 A->B, stop Central Square.
        val intent = Intent(context, StopActivity::class.java)
            .putExtra("route", Route2("b1", "1", "Railway Station - Airport", "3", "#1E88E5"))
            .putExtra("stop", Stop2("S1", "Central Square"))
            .putExtra("is_direction_ab", true)
            .putExtra("from_favorites", false)
        // setup() takes the activity through create, start and resume.
        val controller = Robolectric.buildActivity(StopActivity::class.java, intent).setup()
        val activity = controller.get()
        // StopFragment is looked up by the fragment_stop tag.
        val fragment = activity.supportFragmentManager.findFragmentByTag("fragment_stop") as StopFragment
        assertEquals("Central Square", activity.supportActionBar!!.title)
        // The subtitle names the end of the route in the chosen direction. "Railway Station -
        // Airport" with is_direction_ab true gives "to Airport".
        assertEquals("to Airport", activity.supportActionBar!!.subtitle)

        // One tab per day group of the route's calendars, weekdays first.
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // The tabs are filled asynchronously from the route's calendars, so the test waits until
        // there are two.
        waitFor("day-group tabs") { tabs.tabCount == 2 }
        assertEquals(listOf("Working days", "Weekend"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })

        // The weekday page: the stop's departures (trips 1-4 pass S1 at 06:06, 12:06, 18:06, 23:46), a row per hour.
        val page = { i: Int -> fragment.childFragmentManager.fragments.filterIsInstance<TimetableFragment>().first { it.requireArguments().getInt("position") == i } }
        val list = { i: Int -> page(i).requireView() as RecyclerView }
        // The rows can only be read once both pages exist and each has an adapter.
        waitFor("timetable rows") { fragment.childFragmentManager.fragments.filterIsInstance<TimetableFragment>().size == 2 && list(0).adapter != null && list(1).adapter != null }
        // There is one row per hour, with no leading zero on the hour. For example, the 06:06
        // departure gives ("6", "06").
        assertEquals(listOf("6" to "06", "12" to "06", "18" to "06", "23" to "46"), rows(list(0), R.id.txt_hour, R.id.txt_minutes))
        // The weekend page has a single departure, at 10:06.
        assertEquals(listOf("10" to "06"), rows(list(1), R.id.txt_hour, R.id.txt_minutes))
        // The loading indicator is gone once the rows are shown.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
        // Unpaid: the banner shows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.banner).visibility)

        // The favourite item adds the stop to stop_favorites, and a second tap removes it.
        shadowOf(activity).clickMenuItem(R.id.menu_stop_favorite)
        // Waits for both the table row and the fragment's flag, since they update on different
        // paths.
        waitFor("favourite added") { favoriteRows() == 1 && fragment.isFavorite }
        shadowOf(activity).clickMenuItem(R.id.menu_stop_favorite)
        // The second tap deletes the same row and clears the flag.
        waitFor("favourite removed") { favoriteRows() == 0 && !fragment.isFavorite }

        // Tapping the 18 o'clock minute opens that trip's schedule.
        val minutes = list(0).getChildAt(2).findViewById<TextView>(R.id.txt_minutes)
        // single() asserts that the 18 o'clock minute text carries exactly one clickable span. The
        // third child is that row.
        val span = (minutes.text as Spanned).getSpans(0, minutes.text.length, ClickableSpan::class.java).single()
        // The span is invoked directly instead of through a touch event.
        span.onClick(minutes)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RouteAllStopScheduleActivity::class.java.name, started.component!!.className)
        // Trip 3 is the one that passes S1 at 18:06.
        assertEquals(3, started.getIntExtra("trip_id", 0))
        assertEquals("S1", started.getStringExtra("stop_id"))
        // The activity is taken down explicitly before close() resets the database.
        controller.pause().stop().destroy()
    }
}
