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
import app.bridge.MultiRoleHandler
import com.google.android.material.appbar.AppBarLayout
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.data.Route2
import com.lannedor.transport.tallin.R
import com.lannedor.transport.viewmodel.StopViewModel
import io.sentry.config.a_2
import ui.stoplist.ScheduleObserver

class RouteAllStopScheduleActivity : AppCompatActivity() {

    private lateinit var binding: MultiRoleHandler
    private lateinit var route: Route2
    private var stopId: String? = null
    private var tripId: Int = 0
    private var toolbarColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.activity_route_allstop_schedule, null, false)
        // Each required view is checked at once and the error names the missing resource id, so a
        // broken layout fails here and not at first use.
        val appbarPanel = a_2.v(R.id.appbar_panel, root)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.appbar_panel)
            )
        val actionBarNumber = a_2.v(R.id.action_bar_number, appbarPanel) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + appbarPanel.resources.getResourceName(R.id.action_bar_number)
            )
        val actionBarSubtitle = a_2.v(com.appsflyer.R.id.action_bar_subtitle, appbarPanel) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    appbarPanel.resources.getResourceName(com.appsflyer.R.id.action_bar_subtitle)
            )
        val actionBarTitle = a_2.v(com.appsflyer.R.id.action_bar_title, appbarPanel) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    appbarPanel.resources.getResourceName(com.appsflyer.R.id.action_bar_title)
            )
        appbarPanel as AppBarLayout
        val toolbar = a_2.v(R.id.toolbar, appbarPanel) as Toolbar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + appbarPanel.resources.getResourceName(R.id.toolbar)
            )
        val appBar = MultiRoleHandler(actionBarNumber, actionBarSubtitle, actionBarTitle, toolbar, 25)
        val rootLayout = root as RelativeLayout
        val recyclerView = a_2.v(R.id.recycler_view, root) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.recycler_view)
            )
        binding = MultiRoleHandler(rootLayout, appBar, rootLayout, recyclerView, 24)
        setContentView(rootLayout)

        val params = (binding.third as RelativeLayout).layoutParams
        val desiredHeightInDps = 24
        val heightInPixels = resources.displayMetrics.heightPixels
        val dm = DisplayMetrics()
        (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)
        // Shrinks the root panel height by 24 dp, e.g. a 2000 px tall screen at density 3.0 gives
        // 2000 - 72 = 1928 px.
        params.height = heightInPixels - (desiredHeightInDps * dm.density).toInt()

        val params2 = (binding.third as RelativeLayout).layoutParams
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
        ((binding.second as MultiRoleHandler).fourth as Toolbar).setBackgroundColor(
            if (hasTransportColor) {
                toolbarColor
            } else {
                resources.getColor(R.color.toolbar_background)
            }
        )

        ((binding.second as MultiRoleHandler).fourth as Toolbar).title = " "
        ((binding.second as MultiRoleHandler).first as TextView).text = route.shortName
        setSupportActionBar((binding.second as MultiRoleHandler).fourth as Toolbar)

        (binding.fourth as RecyclerView).layoutManager = LinearLayoutManager()

        ViewModelProvider(this).get<StopViewModel>()
            .loadTripById(this, tripId)
            .observe(this, ScheduleObserver(this, 0))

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
