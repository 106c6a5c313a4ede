/*
 * When kind is 0, wraps the value in a one-item list and hands it to a TripScheduleObserver.
 * Otherwise it builds an hourly timetable for a TimetableFragment's stop from a list of TimePack
 * values: the times are sorted, stored on the fragment and grouped into TimetableRow objects, then
 * shown through a TimetableAdapter. The list then scrolls to the current hour and the loading view
 * is hidden.
 */
package ui.stoplist

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import binding.RouteHeaderBinding
import com.lannedor.transport.data.TimePack
import com.lannedor.transport.data.TimetableRow
import com.lannedor.transport.tallin.R
import com.lannedor.transport.ui.RouteAllStopScheduleActivity
import java.util.Calendar
import java.util.Date

class ScheduleObserver(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> TripScheduleObserver(target).onChanged(listOf(value))
            else -> {
                val stopFragment = target as TimetableFragment
                val timePackList = value as List<TimePack>
                val stopId = stopFragment.stopId
                val timesWithTrips = timePackList.map { Pair(it.getTimeForStop(stopId), it.tripId) }
                // Sorting compares the time strings, so the order is chronological only for
                // zero-padded "HH:mm" times, which the substring parsing below also assumes.
                val sortedTimes = timesWithTrips.sortedWith(compareBy { it.first })
                stopFragment.sortedTimes = sortedTimes
                var row = TimetableRow()
                val rows = ArrayList<TimetableRow>()
                var previousHour = -1
                for (pair in sortedTimes) {
                    val time = pair.first
                    // Characters 0-1 give the hour and 3-4 the minutes; hours above 24 wrap back,
                    // so "25:10" gives hour 1 and minute 10, while "24:05" stays at hour 24.
                    var currentHour = time.substring(0, 2).toInt()
                    val minutes = time.substring(3, 5).toInt()
                    if (currentHour > 24) {
                        currentHour -= 24
                    }
                    // A new row starts whenever the hour differs from the previous time's hour, so
                    // sorted times 05:10, 05:40, 06:05 give a row for hour 5 with minutes 10 and
                    // 40 and a row for hour 6 with minute 5.
                    if (previousHour != currentHour) {
                        row = TimetableRow()
                        row.hour = currentHour
                        rows.add(row)
                    }
                    row.addTripId(pair.second)
                    row.addMinutes(minutes)
                    previousHour = currentHour
                }
                val recyclerView3 = stopFragment.binding.recyclerView as RecyclerView
                val timetableAdapter = TimetableAdapter(
                    stopFragment.activity,
                    rows,
                    stopFragment.transportType,
                    stopFragment.arguments!!.getInt("position")
                )
                recyclerView3.adapter = timetableAdapter
                val calendar = Calendar.getInstance()
                calendar.time = Date(System.currentTimeMillis())
                val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
                // First row whose hour is not already past
                var i = 0
                val rowIterator = rows.iterator()
                // Counts the leading rows whose hour is before the current hour; with rows for 5,
                // 6 and 7 at 06:30 the count stops at 1, so the list scrolls to the hour-6 row.
                while (rowIterator.hasNext() && rowIterator.next().hour < hourOfDay) {
                    i++
                }
                val recyclerView4 = stopFragment.binding.recyclerView as RecyclerView
                recyclerView4.layoutManager!!.scrollToPosition(i)
                if (stopFragment.activity != null && !stopFragment.activity!!.isFinishing) {
                    // The loading view shown by the StopFragment tagged "fragment_stop" is hidden
                    // through that fragment's activity, and only while the activity is still
                    // alive.
                    val loadingView = (stopFragment.activity!!.supportFragmentManager
                        .findFragmentByTag("fragment_stop") as StopFragment).activity!!
                        .findViewById<View>(R.id.loading)
                    if (loadingView != null) {
                        loadingView.visibility = View.GONE
                    }
                }
                return
            }
        }
    }
}
