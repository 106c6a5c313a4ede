package ui.stoplist

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.lannedor.transport.data.TimePack
import com.lannedor.transport.ui.RouteAllStopScheduleActivity
import com.lannedor.transport.ui.TimeRecyclerViewAdapter

/**
 * Fills the all-stops schedule of one trip: kind 0 of ScheduleObserver, moved here with its lines
 * (the header is the toolbar's title and subtitle; the rows are TimeRecyclerViewAdapter's).
 */
class TripScheduleObserver(val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // This only works when observed for a RouteAllStopScheduleActivity; any other target
        // throws ClassCastException.
        val activity = target as RouteAllStopScheduleActivity
        // Only the first pack is shown; an empty list throws IndexOutOfBoundsException.
        val pack = (value as List<TimePack>)[0]
        (activity.binding.appbarPanel.actionBarTitle as TextView).text = pack.getFirstStopName() + " -"
        (activity.binding.appbarPanel.actionBarSubtitle as TextView).text = pack.getLastStopName()
        // Index of the selected stop in the pack, 0 when it is not listed
        var selectedIndex = 0
        val iterator = pack.stops.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                // Reached only when no stop matched. The counter equals the list size by
                // now, so it must be reset.
                selectedIndex = 0
                break
            }
            // The first match wins, so a stop that is listed twice selects its earlier position.
            if (iterator.next() == activity.stopId) {
                break
            }
            selectedIndex++
        }
        val recyclerView = activity.binding.recyclerView as RecyclerView
        val color = activity.toolbarColor
        // The adapter reads the normal colour (timetable_minute) itself.
        val newsAdapter = TimeRecyclerViewAdapter(activity, pack, selectedIndex, color)
        // A new adapter is made on every change, so the selection follows each update.
        recyclerView.adapter = newsAdapter
        val recyclerView2 = activity.binding.recyclerView as RecyclerView
        // Keeps two rows visible above the selection: index 5 scrolls to 3, and indices 0
        // to 2 scroll to the top.
        val position = if (selectedIndex > 2) selectedIndex - 2 else 0
        recyclerView2.scrollToPosition(position)
    }
}
