package com.lannedor.transport.ui

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lannedor.transport.data.Route2
import com.lannedor.transport.resetDatabase
import com.lannedor.transport.tallin.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteAllStopScheduleActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun close() {
        // Runs after every test, passed or failed, so the rows this test imports do not carry into
        // the next one.
        resetDatabase()
    }

    @Test
    fun tripScheduleListsEveryStopWithItsTimeAndMarksTheChosenStop() {
        importBundledTimetable(context)
        // As a minute tap in the stop timetable starts it (TimetableFragment.startRouteTimesDialog): trip 3 from Market.
        val intent = Intent(context, RouteAllStopScheduleActivity::class.java)
            .putExtra("route", Route2("b1", "1", "Railway Station - Airport", "3", "#1E88E5"))
            .putExtra("toolbar_color", 0xFF1E88E5.toInt())
            .putExtra("stop_id", "S2")
            .putExtra("trip_id", 3)
        val controller = Robolectric.buildActivity(RouteAllStopScheduleActivity::class.java, intent).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The rows are read off the main thread; until the adapter is set the list is empty and
        // the checks below would fail.
        waitFor("trip schedule") { list.adapter != null }

        assertEquals("1", activity.findViewById<TextView>(R.id.action_bar_number).text.toString())
        // The route name splits at its " - ": "Railway Station - Airport" gives the title "Railway
        // Station -" and the subtitle "Airport".
        assertEquals("Railway Station -", activity.findViewById<TextView>(R.id.action_bar_title).text.toString())
        assertEquals("Airport", activity.findViewById<TextView>(R.id.action_bar_subtitle).text.toString())
        val shown = rows(list, R.id.txt_stop_name, R.id.txt_time)
        // Five stops of trip 3, six minutes apart, and a sixth row with both texts empty.
        assertEquals(listOf("Railway Station" to "18:00", "Central Square" to "18:06", "Market" to "18:12",
            "Hospital" to "18:18", "Airport" to "18:24", "" to ""), shown)
        // The chosen stop (Market) is in the route colour; the others are not.
        val marked = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txt_stop_name) }
            .map { it.currentTextColor == 0xFF1E88E5.toInt() }
        // The colour is the toolbar_color extra, the same value as the route's "#1E88E5"; the
        // sixth, empty row is unmarked too.
        assertEquals(listOf(false, false, true, false, false, false), marked)

        // The close item finishes the screen.
        shadowOf(activity).clickMenuItem(R.id.menu_close)
        assertTrue(activity.isFinishing)
    }
}
