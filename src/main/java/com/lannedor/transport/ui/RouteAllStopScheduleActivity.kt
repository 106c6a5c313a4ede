package com.lannedor.transport.ui

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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

        val params = (binding.container as RelativeLayout).layoutParams
        val desiredHeightInDps = 24
        val heightInPixels = resources.displayMetrics.heightPixels
        val dm = DisplayMetrics()
        (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)
        // Shrinks the root panel height by 24 dp, e.g. a 2000 px tall screen at density 3.0 gives
        // 2000 - 72 = 1928 px.
        params.height = heightInPixels - (desiredHeightInDps * dm.density).toInt()

        val params2 = (binding.container as RelativeLayout).layoutParams
        val desiredWidthInDps = 96
        val widthInPixels = resources.displayMetrics.widthPixels
        val dm2 = DisplayMetrics()
        (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm2)
        // Shrinks the width by 96 dp the same way, e.g. a 1080 px wide screen at density 3.0 gives
        // 1080 - 288 = 792 px.
        params2.width = widthInPixels - (desiredWidthInDps * dm2.density).toInt()

        // The "route" extra is required: if it is absent or not a Route2, the cast throws and
        // onCreate fails.
        route = intent.getSerializableExtra("route") as Route2
        stopId = intent.getStringExtra("stop_id")
        // Missing extras fall back to 0, so the trip id is 0 and the toolbar colour is 0, which is
        // fully transparent ARGB.
        tripId = intent.getIntExtra("trip_id", 0)
        toolbarColor = intent.getIntExtra("toolbar_color", 0)

        // When this resource flag is false, the passed toolbar colour is ignored in favour of the
        // theme colour.
        val hasTransportColor = resources.getBoolean(R.bool.toolbar_has_transport_color)
        (binding.appbarPanel.toolbar as Toolbar).setBackgroundColor(
            if (hasTransportColor) {
                toolbarColor
            } else {
                resources.getColor(R.color.toolbar_background)
            }
        )

        (binding.appbarPanel.toolbar as Toolbar).title = " "
        (binding.appbarPanel.actionBarNumber as TextView).text = route.shortName
        setSupportActionBar(binding.appbarPanel.toolbar as Toolbar)

        (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(this)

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
        // Closing finishes the activity but still hands the item to super, whose result is
        // returned.
        if (item.itemId == R.id.menu_close) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
