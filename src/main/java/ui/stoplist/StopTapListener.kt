/*
 * Handles confirmed single taps on the stop list. It finds the row under the tap, looks up that
 * row's stop in the StopAdapter and logs a StopSelected event. It then opens the stop through
 * NavigationUtil.openStopWithInterstitial, using the owning fragment's route and direction.
 */
package ui.stoplist

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import analytics.FirebaseAnalyticsTracker
import analytics.StopSelected
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.util.NavigationUtil

class StopTapListener(
    val touchListener: RouteTouchListener,
    val recyclerView: RecyclerView
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val childView = recyclerView.findChildViewUnder(e.x, e.y)
        var position: Int
        // A tap between or outside rows finds no child view and does nothing.
        if (childView != null) {
            position = recyclerView.getChildPosition(childView)
            val stopListFragment: RouteStopListFragment = touchListener.fragment
            val stop = (recyclerView.adapter as StopAdapter).getStop(position)
            if (stop != null) {
                val tracker = TransportApplication.instance!!.trackerProvider.get() as AnalyticsTracker
                // A stop without a name is logged with an empty name instead of null.
                val stopSelected = StopSelected(stop.id, stop.name.orEmpty(), "stop_list")
                (tracker as FirebaseAnalyticsTracker).logEvent(stopSelected)
                // Navigation is skipped once the fragment has no activity, although the event has
                // already been logged.
                if (stopListFragment.activity != null) {
                    NavigationUtil.openStopWithInterstitial(
                        stopListFragment.activity,
                        stopListFragment.route,
                        stop,
                        stopListFragment.direction,
                        false
                    )
                }
            }
        }
        // The superclass result is returned whether or not a stop was opened.
        return super.onSingleTapConfirmed(e)
    }
}
