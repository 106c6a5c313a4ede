/*
 * Shows the stops of one trip as a list inside a content area sized smaller than the screen.
 * onCreate reads the route, stop id, trip id and toolbar colour from the launching intent and
 * styles the toolbar from them. It then asks StopViewModel to load the trip and passes each
 * emitted result to a TripScheduleObserver, which is given this activity. The options menu adds a
 * close item that finishes the activity.
 */
package com.lannedor.transport.ui

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.recyclerview.widget.LinearLayoutManager
import com.lannedor.transport.data.Route2
import com.lannedor.transport.databinding.ActivityRouteAllstopScheduleBinding
import com.lannedor.transport.tallin.R
import com.lannedor.transport.viewmodel.StopViewModel
import ui.stoplist.TripScheduleObserver
import com.lannedor.transport.TransportApplication

class RouteAllStopScheduleActivity : AppCompatActivity() {

    lateinit var binding: ActivityRouteAllstopScheduleBinding
    private lateinit var route: Route2
    var stopId: String? = null
    private var tripId: Int = 0
    var toolbarColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding checks each required view at once and names a missing id, so a broken
        // layout fails here and not at first use.
        binding = ActivityRouteAllstopScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The height is the screen height minus 24dp converted to pixels: a 2000 px screen at
        // density 3 gives 2000 - 72 = 1928 px.
        val heightParams = binding.container.layoutParams
        val desiredHeightInDps = 24
        val heightInPixels = resources.displayMetrics.heightPixels
        val heightMetrics = DisplayMetrics()
        (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(heightMetrics)
        heightParams.height = heightInPixels - (desiredHeightInDps * heightMetrics.density).toInt()

        // This is the same LayoutParams object as heightParams, so both sizes end up on one
        // instance. A 1080 px wide screen at density 2.75 gives 1080 - 264 = 816 px.
        val widthParams = binding.container.layoutParams
        val desiredWidthInDps = 96
        val widthInPixels = resources.displayMetrics.widthPixels
        val widthMetrics = DisplayMetrics()
        (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(widthMetrics)
        widthParams.width = widthInPixels - (desiredWidthInDps * widthMetrics.density).toInt()

        // The cast throws if the "route" extra is absent, so callers must always supply it.
        route = intent.getSerializableExtra("route") as Route2
        stopId = intent.getStringExtra("stop_id")
        // A missing trip_id falls back to 0, and loadTripById is then asked for trip 0.
        tripId = intent.getIntExtra("trip_id", 0)
        toolbarColor = intent.getIntExtra("toolbar_color", 0)

        // A resource flag chooses the toolbar colour. When the intent gave no colour, the default
        // 0 is fully transparent.
        val hasTransportColor = resources.getBoolean(R.bool.toolbar_has_transport_color)
        binding.appbarPanel.toolbar.setBackgroundColor(
            if (hasTransportColor) {
                toolbarColor
            } else {
                resources.getColor(R.color.toolbar_background)
            }
        )

        // A one-space title keeps the toolbar's own title blank, because the route's short name is
        // shown in actionBarNumber instead.
        binding.appbarPanel.toolbar.title = " "
        binding.appbarPanel.actionBarNumber.text = route.shortName
        setSupportActionBar(binding.appbarPanel.toolbar)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // The observer is tied to this activity's lifecycle, so it stops getting updates once the
        // activity is destroyed.
        ViewModelProvider(this).get<StopViewModel>()
            .loadTripById(this, tripId)
            .observe(this, TripScheduleObserver(this))

        TransportApplication.trackScreen("route_schedule")

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.route_allstop_schedule, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_close) {
            finish()
        }
        // Even after finish() for the close item, the result still comes from the superclass.
        return super.onOptionsItemSelected(item)
    }

}
