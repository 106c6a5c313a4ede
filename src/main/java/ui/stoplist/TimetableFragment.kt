/*
 * Shows one stop's departure times for a route in a RecyclerView, acting as one tab identified by
 * its "position" argument. onCreateView must run before onActivityCreated, which reads the view
 * holder it creates, takes the route, direction, service ids and stop id from the arguments, and
 * asks StopViewModel for the stop's times. Between onResume and onPause it listens on the default
 * EventBus and opens the full trip schedule for clicks aimed at its own tab.
 */
package ui.stoplist

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mraid2.TimetableViewHolder
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.TransportType
import com.lannedor.transport.event.TimetableClickEvent
import com.lannedor.transport.tallin.R
import com.lannedor.transport.ui.RouteAllStopScheduleActivity
import com.lannedor.transport.viewmodel.StopViewModel
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class TimetableFragment : Fragment() {

    @JvmField
    var isDirectionAb = true
    @JvmField
    var route: Route2? = null
    @JvmField
    var serviceIds: ArrayList<String?>? = null
    @JvmField
    var stopId: String? = null
    @JvmField
    var timetables: List<*>? = null
    @JvmField
    var transportType: TransportType? = null
    @JvmField
    var viewHolder: TimetableViewHolder? = null
    final override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Every read below goes through arguments!!, so the fragment must be created with a
        // Bundle, and route!! further down needs a "route" entry.
        route = arguments!!.getSerializable("route") as Route2?
        isDirectionAb = arguments!!.getBoolean("is_direction_ab")
        serviceIds = arguments!!.getStringArrayList("service_id_list")
        stopId = arguments!!.getString("stop_id")
        val transport = route!!.transportTypeEnum.typeKey
        // An empty type key fails with IllegalArgumentException carrying this message; otherwise
        // the key is upper-cased for valueOf, so "bus" is looked up as BUS, and a name with no
        // matching constant also throws.
        require(!TextUtils.isEmpty(transport)) { "Transport type is null" }
        transportType = TransportType.valueOf(transport.uppercase(Locale.getDefault()))
        val transportTypeEnum = route!!.transportTypeEnum
        val color = transportTypeEnum.colorRes
        activity!!.resources.getColor(color)
        val recyclerView = viewHolder!!.viewRoot as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        if (TransportApplication.instance.adsDisabled) {
            (viewHolder!!.viewRoot as RecyclerView).setPadding(0, 0, 0, 0)
        }
        val stopViewModel = ViewModelProvider(this).get(StopViewModel::class)
        stopViewModel.getTimesForStop(activity, route!!.id, isDirectionAb, serviceIds, stopId)
            .d(viewLifecycleOwner,
                NextDeparturesContinuation(this, 1))
    }

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Keeps the same fragment instance across configuration changes, so its fields survive,
        // though onActivityCreated still re-reads them from the arguments.
        setRetainInstance(true)
    }

    final override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Inflated without attaching to viewGroup; the layout's root must be a RecyclerView or the
        // cast below throws.
        val view = layoutInflater.inflate(R.layout.fragment_timetable2, viewGroup, false)
            ?: throw NullPointerException("rootView")
        val recyclerView = view as RecyclerView
        val holder = TimetableViewHolder()
        holder.viewRoot = recyclerView
        viewHolder = holder
        return recyclerView
    }

    final override fun onPause() {
        super.onPause()
        // Paired with register in onResume so events arrive only while resumed; EventBus rejects a
        // second registration of the same subscriber, so the calls must stay balanced.
        EventBus.getDefault().unregister(this)
    }

    final override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onTimetableClickEvent(event: TimetableClickEvent) {
        // Every tab may receive the same event; only the one whose "position" argument matches
        // tabIndex reacts, and an absent position counts as 0.
        if (event.tabIndex == arguments!!.getInt("position")) {
            val tripId = event.tripId
            if (tripId != -1) {
                val intent = Intent(activity, RouteAllStopScheduleActivity::class.java)
                intent.putExtra("route", route)
                val transportTypeEnum = route!!.transportTypeEnum
                val color = transportTypeEnum.colorRes
                intent.putExtra("toolbar_color", activity!!.resources.getColor(color))
                intent.putExtra("stop_id", stopId)
                intent.putExtra("trip_id", tripId)
                activity!!.startActivity(intent)
            }
        }
    }
}
