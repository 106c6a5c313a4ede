package actions

import android.content.Context
import app.ui.model.RouteUi

/** The home screen's actions; HomeActivityCompose builds it, HomeScreen opens routes through it. */
open class HomeActions(val context: Context, val analyticsTracker: Any?) {
    // Opening the route's stop list needs StopListActivity (missing): DefaultAppActions case 4 shows it.
    open fun openRoute(route: RouteUi) {}
}
